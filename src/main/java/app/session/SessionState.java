package app.session;

import rx.subjects.BehaviorSubject;

/**
 * The session's busy state: true while the session is being set up or changed.
 */
public class SessionState {
    public final BehaviorSubject<Boolean> busyRelay = BehaviorSubject.create(false);
}
