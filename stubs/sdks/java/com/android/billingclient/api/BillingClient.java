// Stand-in for Google Play Billing's BillingClient (not served by Maven Central): sells from a small
// in-process product table instead of Google Play. Owned purchases are static, so they outlive one
// client as purchases outlive an app start. Results are posted to the main looper, as from the SDK.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sells from the fixed PRICES table in process instead of reaching Google Play, and keeps owned
 * purchases in static fields that every client shares under LOCK. startConnection must run first:
 * until its posted callback sets connected, the other calls answer SERVICE_DISCONNECTED. A
 * purchase enters owned only through a paid launchBillingFlow, is replaced by an acknowledged copy
 * in acknowledgePurchase, and leaves through consumeAsync. Listener callbacks are posted to the
 * main looper, while queryPurchases answers directly.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    private static final String CURRENCY = "USD";

    /** The store's in-app products and their prices in micros of CURRENCY. */
    private static final Map<String, Long> PRICES = new HashMap<>();

    static {
        PRICES.put("starter_pack_standard", 1990000L);
        PRICES.put("express_delivery_forever", 4990000L);
        PRICES.put("gem_pack_50", 990000L);
        PRICES.put("gem_pack_140", 2490000L);
        PRICES.put("gem_pack_350", 4990000L);
        PRICES.put("gem_pack_1000", 12990000L);
        PRICES.put("gem_pack_3000", 34990000L);
        PRICES.put("gem_pack_7500", 79990000L);
    }

    private static final Object LOCK = new Object();
    /** Owned purchases by token, in purchase order. Guarded by LOCK. */
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean payNextFlow = false;
    private static volatile boolean storeReachable = true;

    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean connected = false;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** Test-only: the next launchBillingFlow (of any client) is paid instead of cancelled. */
    public static void payNextFlow() {
        synchronized (LOCK) {
            payNextFlow = true;
        }
    }

    /** Test-only: while unreachable, startConnection answers SERVICE_UNAVAILABLE and does not connect. */
    public static void setStoreReachable(boolean reachable) {
        storeReachable = reachable;
    }

    /** Test-only: forgets all owned purchases, clears payNextFlow and makes the store reachable. */
    public static void resetStore() {
        synchronized (LOCK) {
            owned.clear();
            payNextFlow = false;
        }
        storeReachable = true;
    }

    /**
     * Ignores the context, while the library's client uses it to bind to the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds even with no listener or without enablePendingPurchases, where the library's
         * build throws IllegalArgumentException.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        final boolean reachable = storeReachable;
        mainHandler.post(() -> {
            // This stub never calls onBillingServiceDisconnected, while the library does when its
            // connection to Google Play is lost.
            connected = reachable;
            stateListener.onBillingSetupFinished(new BillingResult(
                    reachable ? BillingResponseCode.OK : BillingResponseCode.SERVICE_UNAVAILABLE));
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        if (!connected) {
            mainHandler.post(() -> responseListener.onSkuDetailsResponse(
                    new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        final List<SkuDetails> found = new ArrayList<>();
        if (SkuType.INAPP.equals(params.getType()) && params.getSkusList() != null) {
            for (String sku : params.getSkusList()) {
                Long price = PRICES.get(sku);
                if (price != null) {
                    found.add(new SkuDetails(sku, price, CURRENCY));
                }
            }
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found));
    }

    /**
     * Ends cancelled unless a test called payNextFlow(); a paid flow adds a new PURCHASED purchase
     * to the owned store. An item that is already owned is reported as ITEM_ALREADY_OWNED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        SkuDetails details = params.getSkuDetails();
        int code;
        List<Purchase> purchases = null;
        synchronized (LOCK) {
            if (!connected) {
                // Not launched, so a pending payNextFlow stays for the next flow.
                final BillingResult result = new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
                mainHandler.post(() -> listener.onPurchasesUpdated(result, null));
                return result;
            }
            boolean paid = payNextFlow;
            payNextFlow = false;
            if (details == null) {
                code = BillingResponseCode.ERROR;
            } else if (ownsSku(details.getSku())) {
                code = BillingResponseCode.ITEM_ALREADY_OWNED;
            } else if (!paid) {
                code = BillingResponseCode.USER_CANCELED;
            } else {
                Purchase purchase = new Purchase(details.getSku(), UUID.randomUUID().toString(),
                        Purchase.PurchaseState.PURCHASED, false);
                owned.put(purchase.getPurchaseToken(), purchase);
                purchases = Collections.singletonList(purchase);
                code = BillingResponseCode.OK;
            }
        }
        final BillingResult result = new BillingResult(code);
        final List<Purchase> updated = purchases;
        mainHandler.post(() -> listener.onPurchasesUpdated(result, updated));
        return new BillingResult(BillingResponseCode.OK);
    }

    private static boolean ownsSku(String sku) {
        for (Purchase purchase : owned.values()) {
            if (purchase.getSku().equals(sku)) {
                return true;
            }
        }
        return false;
    }

    /** Marks an owned purchase acknowledged; it stays owned. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        int code;
        if (!connected) {
            code = BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            synchronized (LOCK) {
                Purchase purchase = owned.get(params.getPurchaseToken());
                if (purchase == null) {
                    code = BillingResponseCode.ITEM_NOT_OWNED;
                } else {
                    owned.put(purchase.getPurchaseToken(), new Purchase(purchase.getSku(),
                            purchase.getPurchaseToken(), purchase.getPurchaseState(), true));
                    code = BillingResponseCode.OK;
                }
            }
        }
        final BillingResult result = new BillingResult(code);
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    /** Drops an owned purchase, so its item can be bought again. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.getPurchaseToken();
        int code;
        if (!connected) {
            code = BillingResponseCode.SERVICE_DISCONNECTED;
        } else {
            synchronized (LOCK) {
                code = owned.remove(token) != null ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
            }
        }
        final BillingResult result = new BillingResult(code);
        mainHandler.post(() -> responseListener.onConsumeResponse(result, token));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!connected) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        List<Purchase> list = new ArrayList<>();
        if (SkuType.INAPP.equals(skuType)) {
            synchronized (LOCK) {
                list.addAll(owned.values());
            }
        }
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK), list);
    }
}
