package com.wa.sdk.cmp;

import android.app.Activity;

import com.wa.sdk.StandIn;

/** Stand-in for the publisher SDK's consent screen (see com.wa.sdk.StandIn). */
public class WACmpProxy {
    public static void showConsentPreferences(Activity activity) {
        StandIn.log("showConsentPreferences");
    }
}
