/*
 * Single failure hook shared by the load and purchase callback classes.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

public interface OnFailCallback {
    void onFail();
}
