// Stand-in for Google Play Billing's ConsumeResponseListener (not served by Maven Central): hears
// the result of BillingClient.consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
