/*
 * Registers itself on the lifecycle when constructed and, on each ON_RESUME, runs the actions
 * queued in pendingActions in the order they were added, then drops them.
 */
package com.symerex.client.connect.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Holds actions that must wait until the lifecycle is RESUMED and runs them, in order, once it is.
 */
public class ActivityLifeCycleActionHandler implements LifecycleEventObserver {
    public final Lifecycle lifecycle;
    public final List<Action0> pendingActions = new ArrayList<>();

    public ActivityLifeCycleActionHandler(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        // If the lifecycle is already resumed, addObserver brings this observer up to that state,
        // so ON_RESUME can arrive during construction.
        lifecycle.addObserver(this);
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event != Lifecycle.Event.ON_RESUME) {
            return;
        }
        List<Action0> actions;
        // Copying and clearing under the lock, then running outside it, means an action queued by
        // a running action waits for the next resume.
        synchronized (this) {
            actions = new ArrayList<>(pendingActions);
            pendingActions.clear();
        }
        for (Action0 action : actions) {
            action.call();
        }
    }
}
