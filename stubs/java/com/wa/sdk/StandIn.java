package com.wa.sdk;

import android.util.Log;

import com.wa.sdk.common.model.WACallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the publisher SDK (com.wa.sdk.*: sign-in, billing, tracking, help desk, consent,
 * Play Games), which is not served. Every call logs one line under the tag "WASdk" with its name
 * and arguments, and answers its callback at once on the caller's thread: success, unless a
 * test's own call sets answer to "cancel" or "error". Billing answers unpaid until a test sets
 * canPay; the inventory is the catalogue, empty until a test fills it.
 */
public class StandIn {
    public static final String TAG = "WASdk";
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ERROR = 400;

    /** "success", "cancel" or "error"; the account manager also takes "login" and "realName", the game review "aiHelp". */
    public static String answer = "success";
    public static boolean canPay = false;
    public static boolean payServiceAvailable = true;
    public static final List<String> catalogue = new ArrayList<>();

    public static void log(String call, Object... args) {
        Log.i(TAG, call + Arrays.deepToString(args));
    }

    public static String newId() {
        return UUID.randomUUID().toString();
    }

    /** True unless a test set answer to "cancel" or "error". */
    public static boolean succeeds() {
        return !"cancel".equals(answer) && !"error".equals(answer);
    }

    /** Answers the callback as answer says; true when that is success. */
    public static <T> boolean answer(String call, WACallback<T> callback, T result) {
        boolean success = succeeds();
        if (success) {
            callback.onSuccess(CODE_SUCCESS, call + " succeeded", result);
        } else if ("cancel".equals(answer)) {
            callback.onCancel();
        } else {
            callback.onError(CODE_ERROR, call + " failed", null, new Exception(call + " failed"));
        }
        return success;
    }
}
