/*
 * Store billing contract: load and read SKU prices, start purchases reported to listeners, then
 * consume or acknowledge purchases by token.
 */
package com.brimetec.toiletpaperfactoryidle.interfaces;

import java.util.List;

public interface BillingProvider {
    void addPurchaseListener(OnPurchaseCallback callback);

    boolean isAvailable();

    String getPrice(String sku);

    void purchaseItem(String sku);

    void loadPrices(List<String> skuList, OnLoadCallback callback);

    void consumePurchase(String sku, String purchaseToken);

    void acknowledgePurchase(String sku, String purchaseToken);
}
