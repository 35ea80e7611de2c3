package com.wa.sdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.wa.sdk.StandIn;
import com.wa.sdk.common.model.WAPermissionCallback;

/** Stand-in for the publisher SDK's lifecycle and permission calls (see com.wa.sdk.StandIn). */
public class WACommonProxy {
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        StandIn.log("onCreate", savedInstanceState);
    }

    public static void onStart(Activity activity) {
        StandIn.log("onStart");
    }

    public static void onResume(Activity activity) {
        StandIn.log("onResume");
    }

    public static void onPause(Activity activity) {
        StandIn.log("onPause");
    }

    public static void onStop(Activity activity) {
        StandIn.log("onStop");
    }

    public static void onRestart(Activity activity) {
        StandIn.log("onRestart");
    }

    public static void onDestroy(Activity activity) {
        StandIn.log("onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        StandIn.log("onNewIntent", intent);
    }

    /** The stand-in asks for no permission through the system, so it handles no result. */
    public static boolean onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        StandIn.log("onRequestPermissionsResult", requestCode, permissions, grantResults);
        return false;
    }

    public static void checkSelfPermission(Activity activity, String permission, WAPermissionCallback callback) {
        StandIn.log("checkSelfPermission", permission);
        if ("cancel".equals(StandIn.answer)) {
            callback.onCancel();
        } else {
            boolean granted = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            callback.onRequestPermissionResult(new String[]{permission}, new boolean[]{granted});
        }
    }

    public static void enableLogcat(Activity activity) {
        StandIn.log("enableLogcat");
    }

    public static void disableLogcat(Activity activity) {
        StandIn.log("disableLogcat");
    }
}
