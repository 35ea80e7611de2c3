package com.wa.sdk.user.model;

import java.util.List;

/** Stand-in for the publisher SDK's bound-account answer (see com.wa.sdk.StandIn). */
public class WAAccountResult {
    private final List<WAAccount> accounts;

    public WAAccountResult(List<WAAccount> accounts) {
        this.accounts = accounts;
    }

    public List<WAAccount> getAccounts() {
        return accounts;
    }
}
