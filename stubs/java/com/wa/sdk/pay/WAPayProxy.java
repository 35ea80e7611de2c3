package com.wa.sdk.pay;

import android.app.Activity;

import com.wa.sdk.StandIn;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.pay.model.WAChannelProduct;
import com.wa.sdk.pay.model.WAPurchaseResult;
import com.wa.sdk.pay.model.WASkuDetails;
import com.wa.sdk.pay.model.WASkuResult;
import com.wa.sdk.user.WAUserProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the publisher SDK's billing (see com.wa.sdk.StandIn): unpaid, so payUI answers
 * onError until a test's own call sets StandIn.canPay.
 */
public class WAPayProxy {
    public static void initialize(Activity activity, WACallback<WAResult> callback) {
        StandIn.log("payInitialize");
        StandIn.answer("payInitialize", callback, new WAResult());
    }

    public static void queryInventory(WACallback<WASkuResult> callback) {
        StandIn.log("queryInventory");
        List<WASkuDetails> skus = new ArrayList<>();
        for (String sku : StandIn.catalogue) {
            skus.add(new WASkuDetails(sku));
        }
        StandIn.answer("queryInventory", callback, new WASkuResult(skus));
    }

    public static void queryChannelProduct(String channel, WACallback<Map<String, WAChannelProduct>> callback) {
        StandIn.log("queryChannelProduct", channel);
        Map<String, WAChannelProduct> products = new HashMap<>();
        for (String sku : StandIn.catalogue) {
            products.put(sku, new WAChannelProduct());
        }
        StandIn.answer("queryChannelProduct", callback, products);
    }

    public static boolean isPayServiceAvailable(Activity activity) {
        StandIn.log("isPayServiceAvailable");
        return StandIn.payServiceAvailable;
    }

    public static void payUI(Activity activity, String productId, String extInfo, WACallback<WAPurchaseResult> callback) {
        StandIn.log("payUI", productId, extInfo);
        if (!StandIn.canPay) {
            callback.onError(StandIn.CODE_ERROR, "unpaid", null, new Exception("unpaid"));
            return;
        }
        StandIn.answer("payUI", callback, new WAPurchaseResult(WAUserProxy.getCurrChannel(), productId, extInfo));
    }

    public static void onDestroy() {
        StandIn.log("payOnDestroy");
    }
}
