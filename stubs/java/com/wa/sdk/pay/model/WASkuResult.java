package com.wa.sdk.pay.model;

import java.util.List;

/** Stand-in for the publisher SDK's inventory answer (see com.wa.sdk.StandIn). */
public class WASkuResult {
    private final List<WASkuDetails> skuList;

    public WASkuResult(List<WASkuDetails> skuList) {
        this.skuList = skuList;
    }

    public List<WASkuDetails> getSkuList() {
        return skuList;
    }
}
