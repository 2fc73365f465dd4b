package app.series;

/** Marks the series' recordings as loaded, so later requests read the stored seasons. */
public final class SeasonsLoadedAction implements rx.functions.Action0 {
    public final SeriesSeasons store;

    public SeasonsLoadedAction(SeriesSeasons store) {
        this.store = store;
    }

    @Override
    public void call() {
        store.loaded = true;
    }
}
