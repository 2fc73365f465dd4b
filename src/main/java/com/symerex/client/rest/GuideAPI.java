package com.symerex.client.rest;

import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.SeriesResponse;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Path;
import retrofit2.http.Query;
import app.tv.core.platform.features.model.ChannelData;

import java.util.List;

import rx.Observable;
import rx.Single;

/** The program guide: channels' programs, series, on-demand items and search. */
public interface GuideAPI {

    @GET("guide/series")
    Observable<SeriesResponse> getSeriesDetails(@Header("Cache-Control") String cacheTime, @Query("ids") String seriesIds);

    @GET("guide/v2/series")
    Observable<SeriesResponse> getSeriesDetailsV2(@Header("Cache-Control") String cacheTime, @Query("region") String region, @Query("ids") String seriesIds);

    @GET("guide/shared_refs")
    Observable<SharedRefDetailsResponse> getSharedRefDetails(@Query("region") String region, @Header("Cache-Control") String cacheTime, @Query("profile_id") String profileId, @Query("ids") String ids);

    @GET("guide/channels")
    Single<List<ChannelData>> getChannels(@Query("region") String region);

    /** The program on the channel at a time in seconds. */
    @GET("guide/channels/{channel_id}/program")
    Single<ProgramData> getProgramAt(@Path("channel_id") String channelId, @Query("time") long time);
}
