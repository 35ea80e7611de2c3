package com.wa.sdk.core;

import com.wa.sdk.StandIn;

/** Stand-in for the publisher SDK's properties: ids made up once a process (see com.wa.sdk.StandIn). */
public class WASdkProperties {
    private static WASdkProperties instance;
    private final String sdkFingerId = StandIn.newId();
    private final String clientId = StandIn.newId();
    private final String deviceId = StandIn.newId();
    private final String androidId = StandIn.newId();

    public static synchronized WASdkProperties getInstance() {
        if (instance == null) {
            instance = new WASdkProperties();
        }
        return instance;
    }

    public String getSdkFingerId() {
        return sdkFingerId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAndroidId() {
        return androidId;
    }
}
