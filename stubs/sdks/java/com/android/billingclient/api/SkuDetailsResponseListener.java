// Stand-in for Google Play Billing's SkuDetailsResponseListener (not served by Maven Central): hears
// the result of BillingClient.querySkuDetailsAsync.
package com.android.billingclient.api;

import androidx.annotation.Nullable;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList);
}
