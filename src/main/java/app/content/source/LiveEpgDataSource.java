/*
 * Pages through live guide programs. createRequest builds a search request with a rounded start
 * time, a timeslice, DRM rights, and the national plus active-profile regions. fetch adds program
 * type, channel-number sort, the page range and genre exclusion before calling the guide search.
 * Results are flattened, tagged with the Default EPG mode, filtered and mapped to content.
 * LiveSearchFlattener and LiveProgramFilter both receive this instance, and offset is the paging
 * position that reset restores.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.controller.AppUtils;
import app.session.AppSession;
import app.core.profile.RegionConfig;
import app.core.util.ContentFilters;
import app.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

import rx.schedulers.Schedulers;

/**
 * Loads live programs through the guide search.
 */

public class LiveEpgDataSource extends ContentDataSource {

    /**
     * This is the start index of the next page: it starts at 0 and reset sets it back to 0.
     */
    public int offset = 0;

    public LiveEpgDataSource(Type type) {
        super(type, SearchRequest.class);
    }

    public LiveEpgDataSource() {
        super(Type.LIVE, SearchRequest.class);
    }

    /** Resets the paging offset. */
    @Override
    public void reset() {
        // The base reset runs first, then the local offset is cleared.
        super.reset();
        offset = 0;
    }

    @Override
    public Observable fetch(Object o) {
        SearchRequest request = (SearchRequest) o;

        request.setParam("ref_types", "program");
        request.setSort("linked_channel_number", "asc");
        // Each page asks for 60 results from offset; fetch reads offset but never advances it
        // itself.
        request.setRange(offset, 60);

        // Genres are excluded only when the configured exclusion string has text.
        String excludeGenre = ContentFilters.getExcludedGenres();
        if (AppUtils.hasText(excludeGenre)) {
            request.setParam("exclude_genre", excludeGenre);
        }

        AppSession session = AppManager.services;
        session.getEpgDmaManager().getActiveRegion();

        EpgDmaManager.EpgDmaMode mode = EpgDmaManager.EpgDmaMode.Default;

        // The search runs on the io scheduler; each response is flattened, passed through
        // EpgModeApplier with the Default mode, filtered, then mapped by LiveProgramMapper.
        return AppManager.services //
       .getGuideApi() //
       .searchDetails(request.path, request.params) //
       .subscribeOn(Schedulers.io()) //
       .flatMap(new LiveSearchFlattener(this)) //
       .doOnNext(new EpgModeApplier(mode)) //
       .filter(new LiveProgramFilter(this)) //
       .map(LiveProgramMapper.INSTANCE);
    }

    @Override
    public Object createRequest() {
        return buildLiveRequest();
    }

    public SearchRequest buildLiveRequest() {
        SearchRequest request = new SearchRequest();

        // The start time is the current time passed through TimeUtils.roundDown with argument 5;
        // the timeslice of 3600 is measured from that start.
        long time = TimeUtils.roundDown(TimeUtils.now(), 5);
        request.setLongParam("start_time", time);
        request.setLongParam("timeslice", 3600L);

        //filter DRM
        request.setParam("drm_rights", AppManager.getDrmRights());

        AppSession session = AppManager.services;
        EpgDmaManager epgDmaManager = session.getEpgDmaManager();

        // national region plus the active profile's region
        List<String> subRegions = new ArrayList<>();
        subRegions.add("national");
        // Region config is loaded before the active profile region is read, so that region is
        // available when added.
        RegionConfig.INSTANCE.ensureLoaded();
        subRegions.add(epgDmaManager.profileManager.getActiveProfileRegion());

        // Regions go out as a sorted CSV, so the parameter does not depend on the order they were
        // added.
        String regions = AppUtils.listToSortedCSV(subRegions);
        request.setParam("regions", regions);
        return request;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
