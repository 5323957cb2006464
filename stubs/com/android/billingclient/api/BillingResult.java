// Stand-in for Google Play Billing (com.android.billingclient:billing 5), whose version with this API no registry
// serves here (Maven Central has 4.0.0 only). A store is not rebuilt: this device has no Play Store, so every
// call answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() { return responseCode; }

    public String getDebugMessage() { return debugMessage; }
}
