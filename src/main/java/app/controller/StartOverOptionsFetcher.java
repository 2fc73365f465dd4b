/*
 * Decides, each time a live program starts playing, which replay option (start over, catch-up or
 * none) to offer, and hands the result to a snack bar action. The inner MediaCallback watches the
 * media session: a metadata change arms metadataChanged, and the next PLAYING state disarms it and
 * starts a fetch. The fetch fills a StartOverPlaybackOptionModel from shared-reference assets or
 * recording data, maps the outcome to a ReplayType and delivers it on the main thread to
 * StartOverSnackBarAction, with errors logged by StartOverErrorLogger. Only one fetch is held in
 * subscription; starting a new one cancels the previous.
 */
package app.controller;

import android.app.Activity;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.media.constants.MediaConstants.MEDIA_TYPE;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel.ReplayType;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.tv.utils.TvSnackBar;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;

import app.content.source.SharedRefRequest;
import app.core.ContentDataFactory;
import app.core.player.control.PlaybackController;
import app.playback.state.CurrentPlayback;
import app.series.PlaybackOptionsRepository;
import app.series.RecordingFetchMapper;
import app.series.ReplayOptionsMapper;

import kotlin.collections.EmptyList;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StartOverOptionsFetcher {

    /**
     * Also used by StartOverErrorLogger as its log tag.
     */
    public static final String logTag = "StartOverOptionsFetcher";

    /**
     * Reacts to session events only once registered on a MediaControllerCompat; every fetch starts
     * from its onPlaybackStateChanged.
     */
    public final MediaControllerCompat.Callback mediaCallback = new MediaCallback();

    public final Activity activity;
    public final PlaybackController playerController;
    public final TvSnackBar snackBar;
    public final StartOverListener listener;

    /**
     * The in-flight replay-option fetch, or null; it is cancelled and replaced whenever a new
     * fetch begins.
     */
    public Subscription subscription;
    public MediaControllerCompat mediaController;

    //To avoid making the api call with old metadata, this boolean variable is being used
    public boolean metadataChanged = false;
    public boolean pendingResume;
    /**
     * Written by PlayerLiveStateAction from playerController.isLive() when a fetch is subscribed.
     */
    public boolean liveAvailable;

    public StartOverOptionsFetcher(Activity activity, PlaybackController playerController, TvSnackBar snackBar, StartOverListener listener) {
        this.activity = activity;
        this.playerController = playerController;
        this.snackBar = snackBar;
        this.listener = listener;
    }

    public class MediaCallback extends MediaControllerCompat.Callback {
        /**
         * Lets PlayerLiveStateAction reach the outer fetcher, whose fields it writes.
         */
        StartOverOptionsFetcher getFetcher() {
            return StartOverOptionsFetcher.this;
        }

        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            metadataChanged = true;
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat playbackState) {
            // Fetches once per metadata change: clearing the flag here keeps later PLAYING
            // updates, such as after a pause, from refetching until new metadata arrives.
            if (metadataChanged && playbackState.getState() == PlaybackStateCompat.STATE_PLAYING) {
                metadataChanged = false;
                // Cancelling the earlier fetch stops a result for the previous program from
                // reaching the snack bar.
                if (subscription != null) {
                    subscription.unsubscribe();
                    subscription = null;
                }

                CurrentPlayback currentPlayback = playerController.currentPlayback;

                // Only live playback with content data gets replay options; anything else leaves
                // the flag cleared and starts nothing.
                if (currentPlayback != null && currentPlayback.contentType == MEDIA_TYPE.LIVE && currentPlayback.contentData != null) {
                    StartOverPlaybackOptionModel startOverPlaybackOptionModel = new StartOverPlaybackOptionModel();
                    ContentData currentPlayingProgram = currentPlayback.contentData;
                    ReplayType replayType = StartOverPlaybackOptionModel.ReplayType.NONE;
                    // The model starts with an empty option list, which the steps below may
                    // replace.
                    startOverPlaybackOptionModel.options = EmptyList.INSTANCE;
                    ProgramData programData = currentPlayingProgram.program;
                    Single replayTypeSingle;
                    // With no program, or one allowing neither replay kind, the result is NONE at
                    // once with nothing loaded; otherwise the offered type is START_OVER when
                    // is_startover_enabled is true (even if catch-up is too) and CATCHUP when only
                    // is_catchup_enabled is.
                    if (programData == null
                            || (!programData.is_startover_enabled && !programData.is_catchup_enabled)) {
                        replayTypeSingle = Single.just(replayType);
                    } else {
                        // Start over takes precedence over catch-up
                        ReplayType availableReplayType = programData.is_startover_enabled
                                ? StartOverPlaybackOptionModel.ReplayType.START_OVER
                                : StartOverPlaybackOptionModel.ReplayType.CATCHUP;
                        // Programs with a shared reference id take their options from
                        // shared-reference assets; all others take them from recording data.
                        if (ValueChecks.hasValue(programData.shared_ref_id)) {
                            String sharedRefId = programData.shared_ref_id;
                            String seriesId = programData.series_id;
                            Observable sharedRefAssets;
                            if (ValueChecks.hasValue(sharedRefId)) {
                                SharedRefRequest request = new SharedRefRequest(sharedRefId);
                                // ambWith mirrors whichever of the two sources emits first and
                                // drops the other, so the playback options repository and the
                                // shared-ref details source race for the same answer.
                                sharedRefAssets = PlaybackOptionsRepository.fetchPlaybackOptions(sharedRefId, seriesId)
                                        .ambWith(ContentDataFactory.getDataSource(ContentDataSource.Type.SHARED_REF_DETAILS).getData(request));
                            } else {
                                sharedRefAssets = Observable.empty();
                            }
                            // toSingle needs exactly one item, so an empty or multi-item result
                            // becomes an error for StartOverErrorLogger; doOnNext stores the item
                            // in the model before it is mapped to a replay type.
                            replayTypeSingle = sharedRefAssets.flatMap(new ReplayOptionsMapper<>(startOverPlaybackOptionModel, programData))
                                    .onErrorReturn(ReplayStepFunctions.SHARED_REF)
                                    .doOnNext(new OptionModelAction<>(startOverPlaybackOptionModel))
                                    .map(new ReplayTypeFunction<>(availableReplayType))
                                    .toSingle();
                        } else {
                            Single recordingSingle;
                            // With recording switched off, a null recording goes to the mapper
                            // instead of any lookup.
                            if (!FeatureFlags.isRecordingEnabled()) {
                                recordingSingle = Single.just(null);
                            } else {
                                RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
                                // A program in a recorded series has its individual recording
                                // fetched through RecordingManager; otherwise the first recording
                                // for the program is looked up synchronously here and wrapped.
                                if (recordingUtils.hasSeriesRecording(programData.series_id)) {
                                    recordingSingle = RecordingManager.INSTANCE.fetchIndividualRecording(programData.id);
                                } else {
                                    Recording recording = recordingUtils.getFirstRecordingForProgram(programData.id);
                                    recordingSingle = Single.just(recording);
                                }
                            }
                            // Mapper errors are replaced by ReplayStepFunctions.RECORDING, then
                            // the model is updated and the value mapped to a replay type given
                            // availableReplayType.
                            replayTypeSingle = recordingSingle.flatMap(new RecordingFetchMapper<>(currentPlayingProgram))
                                    .onErrorReturn(ReplayStepFunctions.RECORDING)
                                    .doOnSuccess(new OptionModelAction<>(startOverPlaybackOptionModel))
                                    .map(new ReplayTypeFunction<>(availableReplayType));
                        }
                    }
                    // The chain, including the PlayerLiveStateAction hook, runs on the io
                    // scheduler; the snack bar action receives the replay type on the main thread
                    // together with the model and the playback it was computed for.
                    subscription = replayTypeSingle.doOnSubscribe(new PlayerLiveStateAction(this))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new StartOverSnackBarAction(this, startOverPlaybackOptionModel, currentPlayback),
                                    StartOverErrorLogger.INSTANCE);

                }
            }
        }
    }

    public interface StartOverListener {
    }
}
