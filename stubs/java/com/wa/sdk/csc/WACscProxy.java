package com.wa.sdk.csc;

import com.wa.sdk.StandIn;

/** Stand-in for the publisher SDK's help desk, switched on (see com.wa.sdk.StandIn). */
public class WACscProxy {
    public static boolean isOpenAiHelp() {
        StandIn.log("isOpenAiHelp");
        return true;
    }

    public static void openAiHelpV2() {
        StandIn.log("openAiHelpV2");
    }
}
