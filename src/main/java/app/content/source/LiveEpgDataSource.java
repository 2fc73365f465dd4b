package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import app.common.MobiUtil;
import app.core.client.manager.ClientManager;
import app.core.profile.RegionConfig;
import app.core.util.ContentFilters;
import app.time.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import l0.u;

import rx.schedulers.Schedulers;

/**
 * Loads live programs through the guide search.
 */

public class LiveEpgDataSource extends ContentDataSource {

    /**
     * Paging start for the guide search; reset() returns it to 0.
     */
    public int offset = 0;

    public LiveEpgDataSource(Type type) {
        super(type, SearchRequest.class);
    }

    /**
     * Without a type the source loads Type.LIVE.
     */
    public LiveEpgDataSource() {
        super(Type.LIVE, SearchRequest.class);
    }

    /** Resets the paging offset. */
    @Override
    public void reset() {
        super.reset();
        offset = 0;
    }

    @Override
    public u fetch(Object o) {
        SearchRequest request = (SearchRequest) o;

        // The request is cleared before the fixed parameters are set, so anything else on it is
        // dropped.
        request.clear();

        request.setParam("ref_types", "program");
        request.setSort("linked_channel_number", "asc");
        // Requests pages of 60 programs starting at the current offset, sorted by linked channel
        // number, ascending.
        request.setRange(offset, 60);

        String excludeGenre = ContentFilters.getExcludedGenres();
        if (MobiUtil.hasText(excludeGenre)) {
            request.setParam("exclude_genre", excludeGenre);
        }

        ClientManager clientManager = (ClientManager) AppManager.client;
        clientManager.getEpgDmaManager().getActiveRegion();

        EpgDmaManager.EpgDmaMode mode = EpgDmaManager.EpgDmaMode.Default;

        return AppManager.services //
       .getGuideApi() //
       .searchDetails(request.path, request.params) //
       .O(Schedulers.io()) //
       .s(new LiveSearchFlattener(this)) //
       .m(new EpgModeApplier(mode)) //
       .r(new LiveProgramFilter(this)) //
       .C(LiveProgramMapper.INSTANCE);
    }

    @Override
    public Object createRequest() {
        return buildLiveRequest();
    }

    /**
     * Builds the live request from the rounded current time, DRM rights and regions.
     */
    public SearchRequest buildLiveRequest() {
        SearchRequest request = new SearchRequest();

        long time = TimeUtils.roundDown(TimeUtils.now(), 5);
        request.setLongParam("start_time", time);
        request.setLongParam("timeslice", 3600L);

        //filter DRM
        request.setParam("drm_rights", AppManager.getDrmRights());

        ClientManager clientManager = (ClientManager) AppManager.client;
        EpgDmaManager epgDmaManager = clientManager.getEpgDmaManager();

        // national region plus the active profile's region
        List<String> subRegions = new ArrayList<>();
        subRegions.add("national");
        // Region config is loaded before the active profile region is read.
        RegionConfig.INSTANCE.ensureLoaded();
        subRegions.add(epgDmaManager.profileManager.getActiveProfileRegion());

        // The sorted CSV gives the same regions string whatever order the entries were added in.
        String regions = MobiUtil.listToSortedCSV(subRegions);
        request.setParam("regions", regions);
        return request;
    }

    @Override
    public boolean isCacheable() {
        return false;
    }
}
