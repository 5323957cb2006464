// Stand-in for Google Play Billing (com.android.billingclient:billing 5), whose version with this API no registry
// serves here (Maven Central has 4.0.0 only). A store is not rebuilt: this device has no Play Store, so every
// call answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public abstract class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public abstract boolean isReady();

    public abstract void startConnection(BillingClientStateListener listener);

    public abstract void endConnection();

    public abstract BillingResult launchBillingFlow(Activity activity, BillingFlowParams params);

    public abstract void consumeAsync(ConsumeParams params, ConsumeResponseListener listener);

    public abstract void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener);

    public abstract void queryPurchasesAsync(String productType, PurchasesResponseListener listener);

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Does nothing, and build() never checks it, unlike Play Billing 5, whose build() throws
         * IllegalArgumentException when pending purchases were not enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            // Returns a client that never connects, unlike Play Billing, whose client binds to the
            // Play Store service; here the listener only has to pass the null check and is never
            // called.
            return new Unavailable();
        }
    }

    /** The client on a device without the Play Store. */
    private static final class Unavailable extends BillingClient {
        private static final BillingResult UNAVAILABLE =
                new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE, "Billing service unavailable on device.");

        @Override public boolean isReady() { return false; }

        @Override public void startConnection(BillingClientStateListener listener) { listener.onBillingSetupFinished(UNAVAILABLE); }

        @Override public void endConnection() { }

        @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) { return UNAVAILABLE; }

        @Override public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
            listener.onConsumeResponse(UNAVAILABLE, params.getPurchaseToken());
        }

        @Override public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
            listener.onProductDetailsResponse(UNAVAILABLE, Collections.emptyList());
        }

        @Override public void queryPurchasesAsync(String productType, PurchasesResponseListener listener) {
            listener.onQueryPurchasesResponse(UNAVAILABLE, Collections.emptyList());
        }
    }
}
