/*
 * Handles a session resume event by running the state checks and then refreshing the home screen;
 * the event itself is only null-checked, not otherwise read.
 */
package app.controller;

import java.util.Objects;

import rx.functions.Action0;

import app.core.debug.checks.StateChecks;
import app.core.session.ResumeEvent;

public final class ResumeSessionAction implements Action0 {
    public final HomeScreen homeScreen;
    public final ResumeEvent resumeEvent;

    public ResumeSessionAction(HomeScreen homeScreen, ResumeEvent resumeEvent) {
        this.homeScreen = homeScreen;
        this.resumeEvent = resumeEvent;
    }

    @Override // rx.functions.Action0
    public final void call() {
        HomeScreen homeScreen = this.homeScreen;
        ResumeEvent resumeEvent = this.resumeEvent;
        Objects.requireNonNull(homeScreen);
        // Both null checks throw before any refresh when either the screen or the event is
        // missing.
        Objects.requireNonNull(resumeEvent);
        StateChecks.verify();
        homeScreen.refresh();
    }
}
