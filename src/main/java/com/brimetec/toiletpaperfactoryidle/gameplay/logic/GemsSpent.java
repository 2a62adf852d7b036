/*
 * Plain record of a gem spend: the number of gems and the id of the item they bought.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

public class GemsSpent {

  public int amount;
  public String itemId;

  public GemsSpent(int amount, String itemId) {
    this.amount = amount;
    this.itemId = itemId;
  }
}
