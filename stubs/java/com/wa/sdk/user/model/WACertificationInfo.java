package com.wa.sdk.user.model;

/** Stand-in for the publisher SDK's real-name certification (see com.wa.sdk.StandIn). */
public class WACertificationInfo {
}
