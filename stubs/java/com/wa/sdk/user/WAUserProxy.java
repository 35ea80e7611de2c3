package com.wa.sdk.user;

import android.app.Activity;

import com.wa.sdk.StandIn;
import com.wa.sdk.common.model.WACallback;
import com.wa.sdk.common.model.WAResult;
import com.wa.sdk.user.model.WAAccount;
import com.wa.sdk.user.model.WAAccountCallback;
import com.wa.sdk.user.model.WAAccountResult;
import com.wa.sdk.user.model.WABindCallback;
import com.wa.sdk.user.model.WABindResult;
import com.wa.sdk.user.model.WACertificationInfo;
import com.wa.sdk.user.model.WAGameReviewCallback;
import com.wa.sdk.user.model.WALoginResult;
import com.wa.sdk.user.model.WAShortUrlResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the publisher SDK's sign-in and account calls (see com.wa.sdk.StandIn). It keeps
 * the cached login and the bound accounts of this process.
 */
public class WAUserProxy {
    private static WALoginResult cachedLogin;
    private static final List<WAAccount> boundAccounts = new ArrayList<>();

    /** With the cache on, a cached login is answered again; else a new guest account logs in. */
    public static void loginUI(Activity activity, boolean enableCache, WACallback<WALoginResult> callback) {
        StandIn.log("loginUI", enableCache);
        WALoginResult result = enableCache && cachedLogin != null
                ? cachedLogin.again() : newLogin();
        if (StandIn.answer("loginUI", callback, result)) {
            cachedLogin = result;
        }
    }

    private static WALoginResult newLogin() {
        return new WALoginResult("GUEST", StandIn.newId(), StandIn.newId(), StandIn.newId(), true,
                !boundAccounts.isEmpty());
    }

    public static void clearLoginCache() {
        StandIn.log("clearLoginCache");
        cachedLogin = null;
    }

    public static void logout() {
        StandIn.log("logout");
    }

    public static void logout(Activity activity) {
        StandIn.log("logout", "activity");
    }

    public static String getCurrChannel() {
        return "GOOGLE";
    }

    public static void showUserCenterNoticeUI(Activity activity, WACallback<WAShortUrlResult> callback) {
        StandIn.log("showUserCenterNoticeUI");
        StandIn.answer("showUserCenterNoticeUI", callback, new WAShortUrlResult());
    }

    /** answer "login" switches the account, "realName" certifies it; otherwise an account is bound. */
    public static void openAccountManager(Activity activity, WAAccountCallback callback) {
        StandIn.log("openAccountManager");
        if ("login".equals(StandIn.answer)) {
            cachedLogin = newLogin();
            callback.onLoginAccountChanged(cachedLogin);
        } else if ("realName".equals(StandIn.answer)) {
            callback.onRealNameAuthChanged(new WAResult<WACertificationInfo>());
        } else {
            callback.onBoundAccountChanged(true, bind(getCurrChannel()));
        }
    }

    private static WABindResult bind(String platform) {
        WABindResult result = new WABindResult(platform, StandIn.newId(), StandIn.newId());
        boundAccounts.add(new WAAccount(platform, result.getPlatformUserId(), ""));
        return result;
    }

    public static void bindingAccount(Activity activity, String platform, String extInfo, WABindCallback callback) {
        StandIn.log("bindingAccount", platform, extInfo);
        callback.onLoginAccount(platform);
        if (!StandIn.succeeds()) {
            StandIn.answer("bindingAccount", callback, null);
            return;
        }
        WABindResult result = bind(platform);
        callback.onBindingAccount(platform, result.getPlatformUserId());
        StandIn.answer("bindingAccount", callback, result);
    }

    public static void queryBoundAccount(WACallback<WAAccountResult> callback) {
        StandIn.log("queryBoundAccount");
        StandIn.answer("queryBoundAccount", callback, new WAAccountResult(new ArrayList<>(boundAccounts)));
    }

    public static void openReview(Activity activity, WACallback<Boolean> callback) {
        StandIn.log("openReview");
        StandIn.answer("openReview", callback, true);
    }

    public static void openGameReview(Activity activity, WAGameReviewCallback callback) {
        StandIn.log("openGameReview");
        if ("cancel".equals(StandIn.answer)) {
            callback.onReject();
        } else if ("error".equals(StandIn.answer)) {
            callback.onError(StandIn.CODE_ERROR, "openGameReview failed");
        } else if ("aiHelp".equals(StandIn.answer)) {
            callback.onOpenAiHelp();
        } else {
            callback.onReviewComplete();
        }
    }

    /** On success the account is gone: the cached login and the bound accounts are cleared. */
    public static void requestDeleteAccountUI(Activity activity, WACallback<WAResult> callback) {
        StandIn.log("requestDeleteAccountUI");
        if (StandIn.answer("requestDeleteAccountUI", callback, new WAResult())) {
            cachedLogin = null;
            boundAccounts.clear();
        }
    }
}
