/*
 * Builds and runs a search for catch-up programs in a CatchupWindow each time call is invoked,
 * starting at the CatchupSource's position. Results pass through CatchupProgramsHandler, then
 * CatchupProgramsFilter, then CatchupProgramsMapper.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;

import app.controller.AppUtils;

import java.util.Collections;
import java.util.Objects;

import rx.internal.operators.EmptyObservableHolder;

public final class ProgramsFetcher implements rx.functions.Func0 {
    public final CatchupSource source;

    public final CatchupWindow window;

    public ProgramsFetcher(CatchupSource source, CatchupWindow window) {
        this.source = source;
        this.window = window;
    }

    @Override
    public final Object call() {
        // Fails with NullPointerException at call time, not later inside the stream, when no
        // source was given.
        Objects.requireNonNull(source);
        String channelIds = AppUtils.join(
                Collections.unmodifiableList(window.channelIds));
        SearchRequest searchRequest = new SearchRequest();
        searchRequest.addParam("ref_types", "program");
        searchRequest.addParam("sort_by", "start_time");
        // Newest programs come first because results are sorted by start_time in descending order.
        searchRequest.addParam("sort_direction", "desc");
        searchRequest.putValue("is_catchup_enabled",
                String.valueOf(true), false);
        searchRequest.putTime("start_time", window.startTime);
        searchRequest.putTime("timeslice", window.timeslice);
        // With no channel ids, the channel_id filter is left out rather than sent empty.
        if (AppUtils.hasText(channelIds)) {
            searchRequest.addParam("channel_id", channelIds);
        }
        // The range starts at the source's current position, with 100 as the size of each request.
        searchRequest.setRange(source.position, 100);
        // Any error ends the stream empty instead of failing it, so a failed fetch looks the same
        // as a window with no programs.
        return AppManager.services.getGuideApi()
                .searchDetails(MobiRestConnector.CACHE_TIME_DEFAULT,
                        searchRequest.params).flatMap(new CatchupProgramsHandler(source))
                .filter(CatchupProgramsFilter.INSTANCE)
                .map(CatchupProgramsMapper.INSTANCE).onErrorResumeNext(EmptyObservableHolder.instance());
    }
}
