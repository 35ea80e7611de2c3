package com.wa.sdk.user.model;

/** Stand-in for the publisher SDK's binding result (see com.wa.sdk.StandIn). */
public class WABindResult {
    private final String platform;
    private final String platformUserId;
    private final String accessToken;

    public WABindResult(String platform, String platformUserId, String accessToken) {
        this.platform = platform;
        this.platformUserId = platformUserId;
        this.accessToken = accessToken;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
