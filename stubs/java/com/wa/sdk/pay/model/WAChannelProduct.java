package com.wa.sdk.pay.model;

/** Stand-in for the publisher SDK's channel product (see com.wa.sdk.StandIn). */
public class WAChannelProduct {
}
