/*
 * Holds one PaperType and notifies observers on every setValue, even when the same type is set
 * again; calling setChanged first is what makes the notification reach them.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

import java.util.Observable;

public class ObservablePaperType extends Observable {

  private PaperType paperType;

  public ObservablePaperType(PaperType paperType) {
    this.paperType = paperType;
  }

  public void setValue(PaperType paperType) {
    this.paperType = paperType;
    setChanged();
    notifyObservers();
  }

  public PaperType getValue() {
    return this.paperType;
  }
}
