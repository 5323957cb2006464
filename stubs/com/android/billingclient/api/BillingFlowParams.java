// Stand-in for Google Play Billing (com.android.billingclient:billing 5), whose version with this API no registry
// serves here (Maven Central has 4.0.0 only). A store is not rebuilt: this device has no Play Store, so every
// call answers BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

import java.util.List;

public final class BillingFlowParams {
    private final List<ProductDetailsParams> productDetailsParamsList;

    private BillingFlowParams(List<ProductDetailsParams> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private List<ProductDetailsParams> productDetailsParamsList;

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> list) { productDetailsParamsList = list; return this; }

        public Builder setIsOfferPersonalized(boolean isOfferPersonalized) { return this; }

        public BillingFlowParams build() { return new BillingFlowParams(productDetailsParamsList); }
    }

    public static final class ProductDetailsParams {
        private final ProductDetails productDetails;

        private ProductDetailsParams(ProductDetails productDetails) { this.productDetails = productDetails; }

        public static Builder newBuilder() { return new Builder(); }

        public static final class Builder {
            private ProductDetails productDetails;

            public Builder setProductDetails(ProductDetails productDetails) { this.productDetails = productDetails; return this; }

            public ProductDetailsParams build() { return new ProductDetailsParams(productDetails); }
        }
    }
}
