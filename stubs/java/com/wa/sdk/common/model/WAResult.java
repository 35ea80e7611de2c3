package com.wa.sdk.common.model;

/** Stand-in for the publisher SDK's plain result (see com.wa.sdk.StandIn). */
public class WAResult<T> {
}
