// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (not served by Maven
// Central): hears the result of BillingClient.acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
