// Stand-in for Google Play Billing (com.android.billingclient:billing 5), whose version with this API no registry
// serves here (Maven Central has 4.0.0 only). A store is not rebuilt: this device has no Play Store, so every
// call answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, java.util.List<Purchase> purchases);
}
