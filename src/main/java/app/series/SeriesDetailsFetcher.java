/*
 * Turns a search result into a stream for a flatMap. A non-empty result list is passed on
 * unchanged as a one-item stream. An empty one is replaced by the series details from the guide
 * API, converted by SeriesToContentResult, and becomes an error stream when the series ID is also
 * empty.
 */
package app.series;

import app.controller.AppUtils;
import app.search.api.ResponseList;
import app.search.api.SearchRepository;
import app.search.api.SeriesToContentResult;
import app.util.StringBuilderUtils;
import rx.internal.util.ScalarSynchronousObservable;

/**
 * Fetches the series details if the result list is empty
 */
public final class SeriesDetailsFetcher implements rx.functions.Func1
{
	public final SearchRepository repository;
	public final String seriesId;

	public SeriesDetailsFetcher(SearchRepository repository, String seriesId) {
		this.repository = repository;
		this.seriesId = seriesId;
	}

	@Override
	public final Object call(Object o) {
		ResponseList result = (ResponseList) o;
		return AppUtils.isEmpty(result.items) ?
				(AppUtils.isEmpty(seriesId) ?
						StringBuilderUtils.errorObservable("Series ID is empty!") :
						repository.guideApi.getSeriesDetailsVidless(seriesId).flatMap(SeriesToContentResult.INSTANCE)) :
				ScalarSynchronousObservable.create(result);
	}
}
