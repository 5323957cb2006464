// Stand-in for Google Play Billing (com.android.billingclient:billing 5), whose version with this API no registry
// serves here (Maven Central has 4.0.0 only). A store is not rebuilt: this device has no Play Store, so every
// call answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

public final class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) { this.purchaseToken = purchaseToken; }

    public String getPurchaseToken() { return purchaseToken; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String purchaseToken;

        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }

        public ConsumeParams build() { return new ConsumeParams(purchaseToken); }
    }
}
