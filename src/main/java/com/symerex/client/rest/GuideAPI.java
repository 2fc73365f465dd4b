package com.symerex.client.rest;

import com.symerex.client.rest.data.SeriesResponse;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import rx.Observable;

/** The program guide: channels' programs, series, on-demand items and search. */
public interface GuideAPI {

    @GET("guide/series")
    Observable<SeriesResponse> getSeriesDetails(@Header("Cache-Control") String cacheTime, @Query("ids") String seriesIds);

    @GET("guide/v2/series")
    Observable<SeriesResponse> getSeriesDetailsV2(@Header("Cache-Control") String cacheTime, @Query("region") String region, @Query("ids") String seriesIds);

    @GET("guide/shared_refs")
    Observable<SharedRefDetailsResponse> getSharedRefDetails(@Query("region") String region, @Header("Cache-Control") String cacheTime, @Query("profile_id") String profileId, @Query("ids") String ids);
}
