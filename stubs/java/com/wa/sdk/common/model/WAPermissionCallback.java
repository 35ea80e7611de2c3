package com.wa.sdk.common.model;

/** Stand-in for the publisher SDK's permission callback (see com.wa.sdk.StandIn). */
public interface WAPermissionCallback {
    void onRequestPermissionResult(String[] permissions, boolean[] everyCanBeShow);

    void onCancel();
}
