/*
 * Purchase event listener with empty defaults for pending, purchased, processed, cancelled,
 * already-owned and failed outcomes; subclasses override what they need.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

public class OnPurchaseCallback implements OnFailCallback{
    public void onItemPending(String sku, String token){

    }

    public void onItemPurchased(String sku, String token){

    }

    public void onItemProcessed(String sku, String token){

    }

    public void onCancel(){

    }

    public void onAlreadyPurchased(){

    }

    @Override
    public void onFail() {

    }
}
