package com.wa.sdk.user.model;

/** Stand-in for the publisher SDK's notice answer (see com.wa.sdk.StandIn). */
public class WAShortUrlResult {
}
