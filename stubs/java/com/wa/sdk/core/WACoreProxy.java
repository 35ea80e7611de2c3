package com.wa.sdk.core;

import android.app.Activity;

import com.wa.sdk.StandIn;
import com.wa.sdk.common.model.WACallback;

/** Stand-in for the publisher SDK's core: setup and player properties (see com.wa.sdk.StandIn). */
public class WACoreProxy {
    public static void initialize(Activity activity, WACallback<Void> callback) {
        StandIn.log("initialize");
        StandIn.answer("initialize", callback, null);
    }

    public static void setDebugMode(boolean debug) {
        StandIn.log("setDebugMode", debug);
    }

    public static void setServerId(String serverId) {
        StandIn.log("setServerId", serverId);
    }

    public static void setGameUserId(String gameUserId) {
        StandIn.log("setGameUserId", gameUserId);
    }

    public static void setNickname(String nickname) {
        StandIn.log("setNickname", nickname);
    }

    public static void setLevel(int level) {
        StandIn.log("setLevel", level);
    }
}
