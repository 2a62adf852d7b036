// Stand-in for Google Play Billing's SkuDetailsParams (not served by Maven Central): the product
// type and ids asked for in BillingClient.querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * Carries a product type and id list for querySkuDetailsAsync; build accepts either as null, and
 * the client then finds no products.
 */
public final class SkuDetailsParams {

    private final String type;
    private final List<String> skusList;

    private SkuDetailsParams(String type, List<String> skusList) {
        this.type = type;
        this.skusList = skusList;
    }

    String getType() {
        return type;
    }

    List<String> getSkusList() {
        return skusList;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String type;
        private List<String> skusList;

        private Builder() {
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setSkusList(List<String> skusList) {
            this.skusList = skusList == null ? null : new ArrayList<>(skusList);
            return this;
        }

        public SkuDetailsParams build() {
            return new SkuDetailsParams(type, skusList);
        }
    }
}
