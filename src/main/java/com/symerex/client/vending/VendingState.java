package com.symerex.client.vending;

/** Where the refresh of subscriptions and offers stands. */
public class VendingState {

    public enum RefreshState {
        NEEDS_REFRESH,
        REFRESHING,
        REFRESHED
    }

    private volatile RefreshState refreshState = RefreshState.NEEDS_REFRESH;

    public void setRefreshState(RefreshState refreshState) {
        this.refreshState = refreshState;
    }
}
