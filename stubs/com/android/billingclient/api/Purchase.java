// Stand-in for Google Play Billing (com.android.billingclient:billing 5), whose version with this API no registry
// serves here (Maven Central has 4.0.0 only). A store is not rebuilt: this device has no Play Store, so every
// call answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

import java.util.List;

/** A purchase as the store reports it; the store on this device reports none. */
public final class Purchase {
    private final String originalJson;
    private final String signature;
    private final String purchaseToken;
    private final List<String> skus;

    private Purchase(String originalJson, String signature, String purchaseToken, List<String> skus) {
        this.originalJson = originalJson;
        this.signature = signature;
        this.purchaseToken = purchaseToken;
        this.skus = skus;
    }

    public String getOriginalJson() { return originalJson; }

    public String getSignature() { return signature; }

    public String getPurchaseToken() { return purchaseToken; }

    public List<String> getSkus() { return skus; }

    public List<String> getProducts() { return skus; }
}
