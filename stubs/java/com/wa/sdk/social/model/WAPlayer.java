package com.wa.sdk.social.model;

/** Stand-in for the publisher SDK's Play Games player (see com.wa.sdk.StandIn). */
public class WAPlayer {
}
