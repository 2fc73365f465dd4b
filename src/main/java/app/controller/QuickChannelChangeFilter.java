/*
 * Rx filter predicate that ignores its input and passes only while the session store holds no
 * Boolean true under "quickChannelChangeInfoShown".
 */
package app.controller;

import app.core.store.SessionStore;

import java.util.Objects;

public final class QuickChannelChangeFilter implements rx.functions.Func1 {
    public final HomeScreen.QuickChannelCallback owner;

    @Override
    public final Object call(Object obj) {
        HomeScreen.QuickChannelCallback callback = this.owner;
        // Throws NullPointerException when the home screen has no quick channel manager, so the
        // filter errors instead of answering.
        Objects.requireNonNull(callback.homeScreen.quickChannelManager);
        Object shown = SessionStore.getInstance().values.get("quickChannelChangeInfoShown");
        // A missing key counts as not shown and returns true; a non-Boolean value under the key
        // throws ClassCastException.
        return !(shown != null && (Boolean) shown);
    }

    public QuickChannelChangeFilter(HomeScreen.QuickChannelCallback owner) {
        this.owner = owner;
    }
}
