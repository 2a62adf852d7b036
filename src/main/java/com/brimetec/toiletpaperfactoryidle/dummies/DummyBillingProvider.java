/*
 * Simulates billing locally. Prices come from a fixed map of SKU to display string and loadPrices
 * reports success at once. Purchases, acknowledgements and consumptions are echoed straight back
 * to the single registered purchase listener.
 */
package com.brimetec.toiletpaperfactoryidle.dummies;

import com.brimetec.toiletpaperfactoryidle.Constants;
import com.brimetec.toiletpaperfactoryidle.interfaces.BillingProvider;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnLoadCallback;
import com.brimetec.toiletpaperfactoryidle.interfaces.OnPurchaseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DummyBillingProvider implements BillingProvider {
    /**
     * Prices are preset strings, not fetched; getPrice returns null for any SKU not listed here.
     */
    private Map<String, String> skuToPrice = new HashMap<String, String>(){{
        put(Constants.skuExpressDelivery, "6.99 EUR");
        put(Constants.skuStarterPack, "5.99 EUR");

        put(Constants.skuGemPack(50), "1.99 EUR");
        put(Constants.skuGemPack(140), "4.99 EUR");
        put(Constants.skuGemPack(350), "8.99 EUR");
        put(Constants.skuGemPack(1000), "19.99 EUR");
        put(Constants.skuGemPack(3000), "49.99 EUR");
        put(Constants.skuGemPack(7500), "89.99 EUR");
    }};
    /**
     * Holds only the latest listener. addPurchaseListener must run before purchaseItem,
     * acknowledgePurchase or consumePurchase, since each calls this field directly.
     */
    private OnPurchaseCallback onPurchaseCallback = null;

    @Override
    public void loadPrices(List<String> skuList, OnLoadCallback callback) {
        callback.onLoad();
    }

    @Override
    public String getPrice(String sku) {
        return skuToPrice.get(sku);
    }

    @Override
    public void addPurchaseListener(OnPurchaseCallback onPurchaseCallback) {
        this.onPurchaseCallback = onPurchaseCallback;
    }

    @Override
    public void purchaseItem(String sku) {
        // The purchase id is the SKU with the current epoch milliseconds appended, so repeated
        // purchases of one SKU get distinct ids unless made in the same millisecond.
        onPurchaseCallback.onItemPurchased(sku, sku + System.currentTimeMillis());
    }

    @Override
    public void acknowledgePurchase(String sku, String purchaseId) {
        onPurchaseCallback.onItemProcessed(sku, purchaseId);
    }

    @Override
    public void consumePurchase(String sku, String purchaseId) {
        onPurchaseCallback.onItemProcessed(sku, purchaseId);
    }

    @Override
    public boolean isAvailable() {
        //dummy provider is always available
        return true;
    }
}
