package app.controller;

import java.util.Objects;

import l0.j0.a;

import app.core.debug.checks.StateChecks;
import app.core.session.ResumeEvent;

public final class ResumeAction2 implements a {
    public final HomeScreen homeScreen;
    public final ResumeEvent resumeEvent;

    public ResumeAction2(HomeScreen homeScreen, ResumeEvent resumeEvent) {
        this.homeScreen = homeScreen;
        this.resumeEvent = resumeEvent;
    }

    @Override // l0.j0.a
    public final void call() {
        HomeScreen homeScreen = this.homeScreen;
        ResumeEvent resumeEvent = this.resumeEvent;
        Objects.requireNonNull(homeScreen);
        Objects.requireNonNull(resumeEvent);
        // State checks run before the refresh, so the screen refreshes only after verify returns.
        // The resume event is only null-checked.
        StateChecks.verify();
        homeScreen.refresh();
    }
}
