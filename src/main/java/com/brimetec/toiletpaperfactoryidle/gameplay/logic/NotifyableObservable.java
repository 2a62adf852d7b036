/*
 * Adds one-call helpers that mark the Observable as changed and then notify, because
 * notifyObservers alone does nothing unless setChanged ran first.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import java.util.Observable;

public class NotifyableObservable extends Observable {

  public void changeAndNotifyObservers() {
    setChanged();
    notifyObservers();
  }

  public void changeAndNotifyObservers(Object object) {
    setChanged();
    notifyObservers(object);
  }
}
