package app.series;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.ondemand.SearchRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import app.content.CapabilityCheck;
import app.content.sections.Section;
import app.controller.AppUtils;
import app.core.ContentDataFactory;
import app.sections.SectionRequest;
import app.sections.facets.FacetValue;
import app.vending.bridge.DateFormatUtils;
import rx.schedulers.Schedulers;

/**
 * A section that loads the seasons for a particular series.
 */
public class SeasonLoader implements Section, SeasonDataLoader {

	public final String seriesId;
	public final String filterValue;
	public List<FacetValue> items;
	/**
	 * The same map is handed to every isAllowed call across all pages and loads, so whatever it
	 * records lasts as long as this loader.
	 */
	public ConcurrentHashMap<String, Boolean> seenIds = new ConcurrentHashMap<>();

	/**
	 * Create a new section loader.
	 *
	 * @param seriesId The series to load seasons for
	 * @param filterValue search filter applied to the requests
	 */
	public SeasonLoader(String seriesId, String filterValue) {
		this.seriesId = seriesId;
		this.filterValue = filterValue;
		items = new ArrayList<>();
	}

	@Override
	public rx.Single<SeasonContent> fetchPage(String pageToken) {
		return loadSeasons(pageToken, filterValue);
	}

	@Override
	public List<FacetValue> getItems() {
		return items;
	}

	@Override
	public String getFirstItemKey() {
		return AppUtils.isEmpty(items) ? null : items.get(0).name;
	}

	@Override
	public rx.Single<SeasonContent> fetchAll() {
		// An empty season means no season filter, so all episodes are requested.
		return loadSeasons("", filterValue);
	}

	/**
	 * Get the request needed for retrieving the list of seasons for the series
	 * @param series The series id.
	 * @param filter Optional search filter to apply
	 * @return A SearchRequest to retrieve the season list
	 */
	public final SearchRequest buildSeasonRequest(String series, String filter) {
		SearchRequest seasonsRequest = new SearchRequest();
		seasonsRequest.addRefType(SearchRequest.RefType.VOD);
		seasonsRequest.addRefType(SearchRequest.RefType.PROGRAM);

		seasonsRequest.setParam("series_id", series);
		seasonsRequest.setParam("facets", "season_number");
		// Goes back 7 days (604,800 seconds) from the computed start of the day.
		long startOfDay = DateFormatUtils.getDayStartSeconds(5) - TimeUnit.DAYS.toSeconds(7);
		seasonsRequest.setParam("start_time", String.valueOf(startOfDay));
		seasonsRequest.setParam("drm_rights", AppManager.getDrmRights());
		seasonsRequest.detailed = true;
		seasonsRequest.setFilter(filter);
		return seasonsRequest;
	}

	/**
	 * Get the request needed for retrieving episodes for the season
	 * @param season The season number. If the season is blank or null, load all episodes
	 * @return a SectionRequest to retrieve the episodes
	 */
	public final SectionRequest buildEpisodeQuery(String season, String filter) {
		ContentDataSource source = ContentDataFactory.getDataSource(ContentDataSource.Type.EPISODE);

		SearchRequest query = new SearchRequest();
		query.setParam("series_id", seriesId);
		query.detailed = true;
		query.paged = true;
		query.setSort("episode_number,original_air_date,availability_time", "desc,desc,desc");
		// Requests cover a 7-day timeslice of 604,800 seconds.
		query.setParam("timeslice", String.valueOf(TimeUnit.DAYS.toSeconds(7)));
		query.setParam("drm_rights", AppManager.getDrmRights());
		query.setFilter(filter);
		if (AppUtils.hasText(season)){
			query.addFilter("season_number", season);
		}

		return new SectionRequest(source, query);
	}

	/**
	 * Reads every page of the request, keeping the content that the DMA manager allows.
	 */
	public final List<ContentData> fetchAllPages(SectionRequest request) {
		ContentDataSource<?> source = request.source;
		if (source == null){
			// Gives null rather than an empty list when the request has no source.
			return null;
		}
		source.setPageSize(100);
		List<ContentData> results = new ArrayList<>();
		EpgDmaManager dmaManager = AppManager.services.getEpgDmaManager();
		// The request is not changed between passes, so reaching the next page depends on state
		// kept by the source; the loop ends when hasMore is false.
		do {
			rx.Observable<List<ContentData>> episodeList = request.source.fetch(request.request).toList();
			for (ContentData content : episodeList.toBlocking().first()) {
				// Content the DMA manager rejects is left out of the results.
				if (dmaManager.isAllowed(content, seenIds)) {
					results.add(content);
				}
			}
		}
		while (request.source.hasMore());

		return results;
	}

	public final rx.Single<SeasonContent> loadSeasons(String season, String filter) {
		rx.Single<List<ContentData>> onDemandObs = rx.Single.create(new EpisodesCallable(this, season, filter));
		//load in the background
		rx.Single<List<ContentData>> backgroundObs = onDemandObs.subscribeOn(Schedulers.io());
		rx.Single<List<ContentData>> guideObs = rx.Single.create(new GuideEpisodesCallable(this, season, filter));
		// The argument order decides which list becomes each SeasonContent constructor argument;
		// swapping the sources swaps the lists.
		rx.Single<SeasonContent> seasonContent = rx.Single.zip(backgroundObs, guideObs, SeasonContent::new);
		return seasonContent.doOnSuccess(new SeasonResultHandler(this));
	}

	/**
	 * Used to fetch the list of seasons from the server.
	 * @return A stream that, when subscribed, fetches the season list.
	 */
	@Override
	public rx.Completable load() {
		if (AppUtils.isEmpty(seriesId)) {
			throw new IllegalArgumentException("Do not load season data for empty Series Id");
		}
		SearchRequest request = buildSeasonRequest(seriesId, filterValue);
		// The season list uses a 14-day timeslice of 1,209,600 seconds, wider than the count
		// request.
		request.setParam("timeslice", String.valueOf(TimeUnit.DAYS.toSeconds(14)));
		// Only the facets are needed, so no hits are requested.
		request.setRange(0, 0);

		rx.Single searchObs = AppManager.services.getSearchRepository().searchDetails(request).toSingle();
		rx.Single navigatorObs = searchObs.map(NavigatorEntryMapper.INSTANCE);

		if (AppUtils.isEmpty(seriesId)) {
			throw new IllegalArgumentException("Do not load season data for empty Series Id");
		}
		SearchRequest countRequest = buildSeasonRequest(seriesId, filterValue);
		countRequest.setParam("timeslice", String.valueOf(TimeUnit.DAYS.toSeconds(7)));
		countRequest.setParam("sort_by", "episode_number,original_air_date,availability_time");
		countRequest.setParam("sort_direction", "desc,desc,desc");
		// Uses the same sort as the episode query and asks for at most one hit.
		countRequest.setRange(0, 1);

		// The timezone filter is added only when the capability is supported.
		if (CapabilityCheck.isTimezoneEnabled()) {
			countRequest.addFilter("timezone", DateFormatUtils.getTimezone());
		}

		rx.Single seasonCountObs = AppManager.services.getSearchRepository().searchDetails(countRequest)
				.toSingle();
		rx.Single countObs = seasonCountObs.map(NavigatorHitsMapper.INSTANCE);

		// Season facets and hit counts are combined only once both requests complete.
		rx.Single combined = rx.Single.zip(navigatorObs, countObs, new SeasonFacetsCombiner(this));
		return combined.toCompletable();
	}
}
