package com.wa.sdk.track.model;

import android.content.Context;

import com.wa.sdk.StandIn;

import java.util.Map;

/** Stand-in for the publisher SDK's tracked event (see com.wa.sdk.StandIn): track logs it. */
public class WAEvent {
    private final String name;
    private final Map<String, Object> values;

    private WAEvent(String name, Map<String, Object> values) {
        this.name = name;
        this.values = values;
    }

    public void track(Context context) {
        StandIn.log("track", name, values);
    }

    public static class Builder {
        private String name;
        private Map<String, Object> values;

        public Builder setDefaultEventName(String name) {
            this.name = name;
            return this;
        }

        public Builder setDefaultEventValues(Map<String, Object> values) {
            this.values = values;
            return this;
        }

        public WAEvent build() {
            return new WAEvent(name, values);
        }
    }
}
