package com.wa.sdk.pay.model;

/** Stand-in for the publisher SDK's SKU (see com.wa.sdk.StandIn). */
public class WASkuDetails {
    private final String sku;

    public WASkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    @Override
    public String toString() {
        return sku;
    }
}
