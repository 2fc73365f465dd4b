/*
 * Declares the recording REST endpoints as a Retrofit interface whose calls return RxJava Singles;
 * paths are relative to the base URL of the Retrofit instance that builds it. Reads cover
 * recordings, usage, programs and scheduled episodes; writes cover recording actions and creating,
 * modifying and cancelling series recordings.
 */
package app.client.connect.core.recording.api

import com.symerex.client.rest.data.CancelSeriesResponse
import com.symerex.client.rest.data.CreateSeriesChannelInfo
import com.symerex.client.rest.data.ProgramsResponse
import com.symerex.client.rest.data.Recording
import com.symerex.client.rest.data.RecordingInput
import com.symerex.client.rest.data.RecordingUsageSummary
import com.symerex.client.rest.data.RecordingsResponse
import com.symerex.client.rest.data.ScheduledEpisode
import com.symerex.client.rest.data.SeriesRecordingResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import rx.Single

/**
 * The network PVR endpoints. Id lists travel as comma-separated text.
 */
@JvmSuppressWildcards
interface RecordingApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null category sends no
     * category parameter at all.
     */
    @GET("recordings")
    fun getRecordings(@Query("category") category: String?): Single<RecordingsResponse>

    @GET("recordings/usage")
    fun getUsageSummary(): Single<RecordingUsageSummary>

    @GET("recordings/programs")
    fun getPrograms(@Query("program_ids") programIds: String): Single<ProgramsResponse>

    @GET("recordings/series_programs")
    fun getSeriesPrograms(@Query("series_ids") seriesIds: String): Single<ProgramsResponse>

    @GET("recordings/scheduled_episodes")
    fun getScheduledEpisodes(@Query("series_id") seriesId: String): Single<List<ScheduledEpisode>>

    /**
     * The action string becomes the last path segment, so it picks the endpoint.
     */
    @POST("recordings/{action}")
    fun performRecordingAction(@Path("action") action: String, @Body input: RecordingInput): Single<Recording?>

    @POST("series_recordings/{series_id}")
    fun createSeriesRecordings(@Path("series_id") seriesId: String,
                               @Body channels: List<CreateSeriesChannelInfo>): Single<SeriesRecordingResponse>

    @PUT("series_recordings/{series_id}/{action}")
    fun modifySeriesRecordings(@Path("action") action: String,
                               @Path("series_id") seriesId: String,
                               @Body channels: List<CreateSeriesChannelInfo>): Single<SeriesRecordingResponse>

    /**
     * Both filters travel as query parameters, as this DELETE has no body.
     */
    @DELETE("series_recordings/{series_id}")
    fun cancelSeriesRecordings(@Path("series_id") seriesId: String,
                               @Query("channel_ids") channelIds: String,
                               @Query("across_all_channels") isAcrossAllChannels: Boolean): Single<CancelSeriesResponse>
}
