package com.wa.sdk.pay.model;

import com.wa.sdk.StandIn;

/**
 * Stand-in for the publisher SDK's purchase (see com.wa.sdk.StandIn): the asked product and its
 * extInfo, with new order ids; the stand-in's catalogue has no prices.
 */
public class WAPurchaseResult {
    private final String platform;
    private final String sku;
    private final String extInfo;
    private final String orderId = StandIn.newId();
    private final String platformOrderId = StandIn.newId();

    public WAPurchaseResult(String platform, String sku, String extInfo) {
        this.platform = platform;
        this.sku = sku;
        this.extInfo = extInfo;
    }

    public String getPlatform() {
        return platform;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlatformOrderId() {
        return platformOrderId;
    }

    public String getWAProductId() {
        return sku;
    }

    public String getSku() {
        return sku;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public String getPriceCurrencyCode() {
        return "";
    }

    public long getPriceAmountMicros() {
        return 0;
    }

    public String getVirtualCurrency() {
        return "";
    }

    public long getVirtualCoinAmount() {
        return 0;
    }

    public String getDefaultCurrency() {
        return "";
    }

    public long getDefaultAmountMicro() {
        return 0;
    }
}
