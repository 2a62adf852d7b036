/*
 * Ad backend contract for setting up, preparing and showing ads by name, with results reported
 * through callbacks.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

public interface AdsProvider {
    void initialize();
    void prepareAd(String name, OnLoadCallback callback);
    void displayAd(String name, OnAdDisplayCallback callback);
}
