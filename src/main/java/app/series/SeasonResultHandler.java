/*
 * Debug-logs, under the SeasonLoader tag, the loader's series id with the sizes of a loaded
 * season's episode and unavailable lists. It changes nothing and expects both lists to be
 * non-null.
 */
package app.series;

import com.symerex.client.connect.core.log.event.EventConstants;

import app.logging.AppLogger;
import rx.functions.Action1;

/** Logs what a season load found. */
public final class SeasonResultHandler implements Action1<SeasonContent> {
    public final SeasonLoader loader;

    public SeasonResultHandler(SeasonLoader loader) {
        this.loader = loader;
    }

    @Override
    public void call(SeasonContent content) {
        AppLogger.getInstance().log("SeasonLoader", EventConstants.LogLevel.DEBUG, "Series {}: {} episodes, {} unavailable",
                new Object[]{loader.seriesId, content.episodes.size(), content.unavailableEpisodes.size()});
    }
}
