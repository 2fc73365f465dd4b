package app.logging;

import com.symerex.client.connect.core.log.event.screen.ViewedScreenEvent;

import rx.subjects.PublishSubject;

/** The analytics event streams the logger publishes on. */
public class EventHub {
    public final PublishSubject<ViewedScreenEvent> screenViews = PublishSubject.create();
}
