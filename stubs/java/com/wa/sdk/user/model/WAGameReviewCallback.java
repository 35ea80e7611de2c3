package com.wa.sdk.user.model;

/** Stand-in for the publisher SDK's game-review callback (see com.wa.sdk.StandIn). */
public interface WAGameReviewCallback {
    void onReviewComplete();

    void onOpenAiHelp();

    void onReject();

    void onError(int code, String message);
}
