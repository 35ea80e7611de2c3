package com.wa.sdk.common.utils;

/** Stand-in for the publisher SDK's string helper (see com.wa.sdk.StandIn). */
public class StringUtil {
    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
