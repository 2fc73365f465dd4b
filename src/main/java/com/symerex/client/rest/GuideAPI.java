/*
 * Retrofit declarations of the guide service's endpoints, each path resolved against the base URL
 * of the Retrofit instance that builds the interface. Most methods return RxJava 1 Observables,
 * getNetworks returns a Call that must be executed or enqueued, and getChannels and getProgramAt
 * return Singles that emit one value or an error. Cache-Control headers carry a cache time that
 * the caller picks, and a null @Query or @Header argument leaves that parameter out of the
 * request.
 */
package com.symerex.client.rest;

import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.rest.data.RecommendationsResponse;
import com.symerex.client.rest.data.NetworkResponse;
import com.symerex.client.rest.data.SearchDetailsResponse;
import com.symerex.client.rest.data.SearchResponse;
import com.symerex.client.rest.data.SearchSuggestionResponse;

import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.ProgramsResponse;
import com.symerex.client.rest.data.SeriesResponse;
import com.symerex.client.rest.data.VideoOnDemandResponse;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import app.tv.core.platform.features.model.ChannelData;

import java.util.List;

import rx.Observable;
import rx.Single;

/** The program guide: channels' programs, series, on-demand items and search. */
public interface GuideAPI {

    /**
     * Same path as getSeriesDetailsVidless, plus the Cache-Control header, and seriesIds is one
     * comma-joined string.
     */
    @GET("guide/series")
    Observable<SeriesResponse> getSeriesDetails(@Header("Cache-Control") String cacheTime, @Query("ids") String seriesIds);

    /**
     * The v2 path also narrows the result by region.
     */
    @GET("guide/v2/series")
    Observable<SeriesResponse> getSeriesDetailsV2(@Header("Cache-Control") String cacheTime, @Query("region") String region, @Query("ids") String seriesIds);

    /**
     * The parameter order differs from the query order. RecordingUtils passes a null region and
     * profile, which drops them, and sends ids such as "a,b,c" for a batch of three.
     */
    @GET("guide/shared_refs")
    Observable<SharedRefDetailsResponse> getSharedRefDetails(@Query("region") String region, @Header("Cache-Control") String cacheTime, @Query("profile_id") String profileId, @Query("ids") String ids);

    /**
     * Nothing is sent until the Call is executed or enqueued, and a Call can run only once.
     */
    @GET("guide/networks")
    Call<NetworkResponse> getNetworks(@Query("names") String names);

    /** The series details without a cache time. */
    @GET("guide/series")
    Observable<SeriesResponse> getSeriesDetailsVidless(@Query("ids") String seriesIds);

    /**
     * Ids are one comma-joined string.
     */
    @GET("guide/programs")
    Observable<ProgramsResponse> getProgramByIds(@Query("ids") String ids);

    @GET("guide/ondemand")
    Observable<VideoOnDemandResponse> getOnDemand(@Query("ids") String ids);

    /**
     * A null pageLength or profileId drops that parameter.
     */
    @GET("guide/search/suggestions")
    Observable<SearchSuggestionResponse> searchSuggestions(@Query("q") String query, @Query("length") Integer pageLength, @Query("profile_id") String profileId);

    @GET("guide/search")
    Observable<SearchResponse> search(@Header("Cache-Control") String cacheTime, @QueryMap Map<String, String> params);

    /**
     * The shared and details variants take the same kind of map and differ only in path.
     */
    @GET("guide/search/shared")
    Observable<SearchResponse> searchWithSharedGrouping(@Header("Cache-Control") String cacheTime, @QueryMap Map<String, String> params);

    @GET("guide/search/details")
    Observable<SearchDetailsResponse> searchDetails(@Header("Cache-Control") String cacheTime, @QueryMap Map<String, String> params);

    @GET("guide/search/details/shared")
    Observable<SearchDetailsResponse> searchDetailsWithSharedGrouping(@Header("Cache-Control") String cacheTime, @QueryMap Map<String, String> params);

    @GET("guide/v2/search/details/shared")
    Observable<SearchDetailsResponse> searchDetailsWithSharedGroupingV2(@Header("Cache-Control") String cacheTime, @QueryMap Map<String, String> params);

    /** Search hits related to a reference, for a profile (the path used without recommendations). */
    @GET("guide/search/related")
    Observable<SearchResponse> getRelatedContent(@Query("profile_id") String profileId, @Query("ref_id") String refId, @Query("recommendation_type") String recommendationType, @Query("facets") String facets, @Query("length") int pageLength, @Query("regions") String regions);

    /** Titles related to a "series|id" or "shared_ref|id" reference, for a profile. */
    @GET("rec/profiles/{profile_id}/related/{ref}")
    Observable<RecommendationsResponse> getRelatedContent(@Path("profile_id") String profileId, @Path("ref") String ref, @Header("Authorization") String accessToken, @QueryMap Map<String, String> params);

    /**
     * The Single emits the whole channel list once, or fails.
     */
    @GET("guide/channels")
    Single<List<ChannelData>> getChannels(@Query("region") String region);

    /** The program on the channel at a time in seconds. */
    @GET("guide/channels/{channel_id}/program")
    Single<ProgramData> getProgramAt(@Path("channel_id") String channelId, @Query("time") long time);

    /** The aggregator's tile list: the home screen's rows. */
    @GET("aggregator/tile_list")
    Observable<AggregatorTileListResponse> getTileList();
}
