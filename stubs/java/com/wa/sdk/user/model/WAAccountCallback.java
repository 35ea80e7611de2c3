package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WAResult;

/** Stand-in for the publisher SDK's account-manager callback (see com.wa.sdk.StandIn). */
public interface WAAccountCallback {
    void onLoginAccountChanged(WALoginResult result);

    void onBoundAccountChanged(boolean binding, WABindResult result);

    void onRealNameAuthChanged(WAResult<WACertificationInfo> result);
}
