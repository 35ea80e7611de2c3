package com.wa.sdk.common.model;

/** Stand-in for the publisher SDK's callback (see com.wa.sdk.StandIn). */
public interface WACallback<T> {
    void onSuccess(int code, String message, T result);

    void onCancel();

    void onError(int code, String message, T result, Throwable throwable);
}
