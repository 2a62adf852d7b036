/*
 * Labels where added money came from; TopBar skips its coin animation for delivery.
 */
package com.brimetec.toiletpaperfactoryidle.gameplay.logic;

public enum MoneySource {
  delivery,
  offline,
  booster,
  purchase
}
