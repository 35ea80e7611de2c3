package com.wa.sdk.user.model;

/** Stand-in for the publisher SDK's bound account (see com.wa.sdk.StandIn). */
public class WAAccount {
    private final String platform;
    private final String platformUserId;
    private final String mobile;

    public WAAccount(String platform, String platformUserId, String mobile) {
        this.platform = platform;
        this.platformUserId = platformUserId;
        this.mobile = mobile;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformUserId() {
        return platformUserId;
    }

    public String getMobile() {
        return mobile;
    }
}
