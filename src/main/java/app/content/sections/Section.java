package app.content.sections;

import rx.Completable;

/**
 * A row of the home screen whose items are loaded on demand.
 */
public interface Section {
    Completable load();
}
