package com.symerex.client.rest;

import com.symerex.client.rest.data.RecentsPostData;
import com.symerex.client.rest.data.RecentsResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Completable;
import rx.Observable;

/** A profile's stored preferences, such as its recently watched items. */
public interface PrefsAPI {

    /** The profile's recents, newest first; ref ids and type (comma separated), in-progress and limit narrow them. */
    @GET("profiles/{profile_id}/recents")
    Observable<RecentsResponse> getRecents(@Path("profile_id") String profileId, @Header("Authorization") String token,
            @Query("ref_ids") String refIds, @Query("in_progress") String inProgress, @Query("ref_type") String refType,
            @Query("limit") String limit);

    /** Stores the items' progress for the profile. */
    @POST("profiles/{profile_id}/recents")
    Completable addRecents(@Path("profile_id") String profileId, @Header("Authorization") String token, @Body RecentsPostData data);
}
