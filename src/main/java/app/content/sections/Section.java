package app.content.sections;

import rx.Completable;

/** A part of a screen whose data loads on demand. */
public interface Section {
    Completable load();
}
