package com.wa.sdk.user.model;

import com.wa.sdk.StandIn;

/** Stand-in for the publisher SDK's login result (see com.wa.sdk.StandIn). */
public class WALoginResult {
    private final String platform;
    private final String userId;
    private final String token;
    private final String platformToken;
    private final boolean firstLogin;
    private final boolean boundAccount;

    public WALoginResult(String platform, String userId, String token, String platformToken, boolean firstLogin,
            boolean boundAccount) {
        this.platform = platform;
        this.userId = userId;
        this.token = token;
        this.platformToken = platformToken;
        this.firstLogin = firstLogin;
        this.boundAccount = boundAccount;
    }

    /** The same account logging in again from the cache. */
    public WALoginResult again() {
        return new WALoginResult(platform, userId, token, platformToken, false, boundAccount);
    }

    public int getCode() {
        return StandIn.CODE_SUCCESS;
    }

    public String getMessage() {
        return firstLogin ? "new login" : "cached login";
    }

    public String getPlatform() {
        return platform;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformUserId() {
        return userId;
    }

    public String getPlatformToken() {
        return platformToken;
    }

    public boolean isBindMobile() {
        return false;
    }

    public boolean isFirstLogin() {
        return firstLogin;
    }

    public boolean getIsGuestAccount() {
        return !boundAccount;
    }

    public boolean getIsBindAccount() {
        return boundAccount;
    }
}
