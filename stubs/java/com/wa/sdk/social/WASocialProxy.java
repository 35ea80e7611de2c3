package com.wa.sdk.social;

import android.app.Activity;

import com.wa.sdk.StandIn;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.social.model.WAPlayer;

/** Stand-in for the publisher SDK's Play Games sign-in (see com.wa.sdk.StandIn). */
public class WASocialProxy {
    public static void isGameSignedIn(Activity activity, String platform, WACallback<WAResult> callback) {
        StandIn.log("isGameSignedIn", platform);
        StandIn.answer("isGameSignedIn", callback, new WAResult());
    }

    public static void signInGame(Activity activity, String platform, WACallback<WAPlayer> callback) {
        StandIn.log("signInGame", platform);
        StandIn.answer("signInGame", callback, new WAPlayer());
    }
}
