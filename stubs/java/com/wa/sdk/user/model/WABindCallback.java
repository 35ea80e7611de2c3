package com.wa.sdk.user.model;

import com.wa.sdk.common.model.WACallback;

/** Stand-in for the publisher SDK's binding callback (see com.wa.sdk.StandIn). */
public interface WABindCallback extends WACallback<WABindResult> {
    void onLoginAccount(String platform);

    void onBindingAccount(String platform, String platformUserId);
}
