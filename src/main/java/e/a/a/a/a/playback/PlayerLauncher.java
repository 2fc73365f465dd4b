package e.a.a.a.a.playback;

import android.net.Uri;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.media.UserExperienceModel;

import app.controller.HomeScreen;
import app.controller.PlaybackObserver;
import app.controller.UiFragmentNavigator;
import app.controller.playback.PlaybackHistory;
import app.controller.ui.UiFragmentListener;
import app.core.ContentDataFactory;
import app.core.player.control.PlaybackController;
import app.core.resume.playback.PlaybackRequest;
import app.logging.AppLogger;
import app.playback.PlaybackManager;
import app.playback.state.CurrentPlayback;
import app.tv.client.platform.ui.playback.host.PlaybackHost;
import app.tv.core.platform.features.model.ChannelData;

import java.util.List;

import rx.Completable;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Starts playback of a content item on the home screen's player: it resolves the stream Uri,
 * hands it to the player (StartPlaybackAction) and reports failures.
 */
public class PlayerLauncher {
    public static final String TAG = "PlayerLauncher";

    public final UiFragmentListener listener;
    public final PlaybackObserver observer;
    /** The screen stack to clear before playing; none when there is no navigator. */
    public PlaybackHost uiHolder;
    public PlaybackRequest request;
    public ContentData contentData;

    public PlayerLauncher(UiFragmentListener listener, PlaybackObserver observer) {
        this.listener = listener;
        this.observer = observer;
        if (listener != null) {
            uiHolder = new PlaybackHost(listener);
        }
    }

    /** Plays the request's content, reporting a failure by hiding the progress. */
    public void play(PlaybackRequest request) {
        startPlayback(request).subscribe(NoOpAction.INSTANCE, new ErrorHandlerAction(this));
    }

    /**
     * Resolves the stream Uri (fetching the content again when its own data gives none), then
     * starts it on the main thread.
     */
    public Completable startPlayback(final PlaybackRequest request) {
        final ContentData content = request.content;
        Single<Uri> uri = Single.fromCallable(() -> request.startOver
                ? toUri(content).buildUpon().appendQueryParameter("startover", "true").build() : toUri(content));
        return uri.onErrorResumeNext(new FetchContentOnErrorFunc(this, content))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new AssignPlaybackAction(this, request))
                .flatMapCompletable(resolved -> {
                    prepare((Uri) resolved);
                    return Completable.fromAction(new StartPlaybackAction(this, (Uri) resolved));
                });
    }

    /** Looks the channel up again by id in the line-up, plays it as the content and resolves its stream Uri. */
    public Single<Uri> fetchContent(String contentId) {
        return Single.fromCallable(() -> {
            ChannelData channel = AppManager.services.getEpgManager().getChannel(contentId, EpgDmaManager.EpgDmaMode.Default);
            if (channel != null) {
                contentData = ContentDataFactory.fromChannel(channel);
            }
            return toUri(channel == null ? null : contentData);
        });
    }

    /**
     * The player's stream Uri of a content item: an airing program plays on its channel.
     */
    public static Uri toUri(ContentData content) {
        if (content == null || content.type == null || content.id == null) {
            throw new IllegalArgumentException("No playable content");
        }
        Uri.Builder builder = new Uri.Builder().scheme("content").authority("media")
                .appendPath(content.type.name().toLowerCase()).appendPath(content.id);
        if (content.type == ContentData.Type.PROGRAM && content.isAiring()) {
            builder.appendQueryParameter("channel", content.program.channel_id);
        }
        return builder.build();
    }

    /** Tells the player what the Uri stands for before it is started. */
    void prepare(Uri uri) {
        PlaybackController controller = PlaybackManager.getInstance().controller;
        if (controller != null && !isAlreadyPlaying(uri)) {
            controller.prepare(new CurrentPlayback(contentData, request.forceLive));
        }
    }

    public boolean isAlreadyPlaying(Uri uri) {
        PlaybackController controller = PlaybackManager.getInstance().controller;
        return controller != null && controller.isPlaying() && uri.equals(controller.currentUri);
    }

    public void onPlaybackFailed(String message, Throwable error) {
        AppLogger.getInstance().log(TAG, EventConstants.LogLevel.ERROR, "Playback failed: {} {}", message, error);
        finish(false);
    }

    /**
     * Ends a launch that plays nothing: hides the progress and the tuning screen, stops the
     * player unless it is kept, and shows the UI so the user can choose something else.
     */
    public void finish(boolean keepPlayer) {
        HomeScreen homeScreen = (HomeScreen) observer;
        homeScreen.playerView.hideProgress();
        if (!keepPlayer && PlaybackManager.getInstance().controller != null) {
            PlaybackManager.getInstance().controller.stop();
        }
        if (listener != null) {
            UiFragmentNavigator navigator = (UiFragmentNavigator) listener;
            navigator.hideLoadingFragment();
            navigator.showUi();
        }
    }

    /** Plays the last channel watched, else the first channel of the line-up. */
    public void playLastChannel(boolean forceLive) {
        ContentData channel = PlaybackHistory.getLastChannel();
        if (channel == null) {
            List<ChannelData> channels = AppManager.services.getEpgManager().getChannels();
            if (channels == null || channels.isEmpty()) {
                finish(false);
                return;
            }
            channel = ContentDataFactory.fromChannel(channels.get(0));
        }
        PlaybackRequest request = new PlaybackRequest(channel);
        request.forceLive = forceLive;
        playChannel(request);
    }

    /** Plays a channel in live mode if it is not restricted. */
    public void playChannel(ContentData channel) {
        PlaybackRequest request = new PlaybackRequest(channel);
        request.forceLive = true;
        playChannel(request);
    }

    void playChannel(PlaybackRequest request) {
        PlaybackHistory.lastChannel = request.content;
        ChannelPlaybackHelper.play(this, request);
    }

    /**
     * Plays again what the home screen watched last (the last channel when nothing is kept).
     */
    public void launch(boolean forceLive) {
        UserExperienceModel userExperience = ((HomeScreen) observer).userExperience;
        if (userExperience.content == null || userExperience.content.type == ContentData.Type.CHANNEL) {
            playLastChannel(forceLive);
            return;
        }
        PlaybackRequest request = new PlaybackRequest(userExperience.content);
        request.forceLive = forceLive;
        play(request);
    }
}
