/*
 * Shows one title's details: onViewCreated loads the title named by the refid and reftype
 * arguments through load, and bind fills the view once the result reaches the main thread. bind
 * fills the info panel, the play button, one watch row per option and record rows for airings on
 * air or still to come, then calls showRelated to fill the related row. The watch rows and the
 * play button go through play, which asks to resume when the watch history holds an unfinished
 * session; the record rows go through record. The three subscription fields hold the running loads
 * and recording actions, and onDestroyView ends all of them so no callback touches a destroyed
 * view.
 */
package app.controller.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.connect.tv.presenters.DraweeCardView;

import java.util.Collections;
import java.util.List;

import app.client.connect.core.recording.SeriesGroup;
import app.content.ContentDataSelector;
import app.content.source.QueryParams;
import app.contentview.ContentInfoBinder;
import app.contentview.ContentInfoHolder;
import app.contentview.PlaybackOptionHolder;
import app.contentview.PlaybackOptionPresenter;
import app.contentview.RecordOptionPresenter;
import app.contentview.info;
import app.controller.AppUtils;
import app.controller.ui.BaseUiFragment;
import app.core.resume.playback.PlaybackRequest;
import app.logging.AppLogger;
import app.recents.PlaybackSession;
import app.recordings.RecordOptionHolder;
import app.series.SharedRefDetailsResolver;
import app.core.ContentDataFactory;
import e.a.a.a.a.playback.PlayerLauncher;
import rx.Completable;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subscriptions.CompositeSubscription;
import rx.schedulers.Schedulers;

/**
 * A details screen: loads the content its refid and reftype arguments name, then shows its info
 * panel, its play button and one row per way to watch or record it.
 */
public class ContentDetailsFragment extends BaseUiFragment {
    /**
     * The title last passed to bind; null until the load succeeds.
     */
    public ContentData content;
    /**
     * The title load started in onViewCreated; it stays null when the fragment has no arguments.
     */
    public Subscription loading;
    /**
     * Holds every recording action started by record; it is cleared rather than unsubscribed in
     * onDestroyView, so it stays usable for later additions.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    /** The "More like this" row's load. */
    public Subscription related;

    /**
     * Presenter for the watch rows: choosing a row plays that option, and each row carries its
     * details object as its view tag.
     */
    public final PlaybackOptionPresenter watchOptions = new PlaybackOptionPresenter() {
        @Override
        public void applyOption(ContentData option, boolean liveTVContentSwapPossible) {
            // The live-swap flag is ignored, so every option takes the same play path as the play
            // button.
            play(option);
        }

        @Override
        public void bindDetails(PlaybackOptionHolder holder, info details) {
            holder.itemView.setTag(details);
        }

        /** The screen leaves start-over to what each program allows. */
        @Override
        public boolean isTimeShiftAllowed() {
            return true;
        }
    };

    /**
     * Presenter for the record rows; it only tags each row with its details, and bind sets the
     * click handling.
     */
    public final RecordOptionPresenter recordOptions = new RecordOptionPresenter() {
        @Override
        public void bindDetails(RecordOptionHolder holder, info details) {
            holder.itemView.setTag(details);
        }
    };

    /** A shared ref comes from its details (SharedRefDetailsResolver), a series or on-demand title from its inventory. */
    public static Observable<ContentData> load(String refId, String refType) {
        // A shared ref is resolved from a bare ContentData that carries only its id and type, and
        // the single result is turned into an Observable.
        if ("shared_ref".equals(refType)) {
            ContentData sharedRef = new ContentData();
            sharedRef.id = refId;
            sharedRef.refType = refType;
            return ((Single<ContentData>) SharedRefDetailsResolver.INSTANCE.call(sharedRef)).toObservable();
        }
        // Anything else is looked up in the inventory by its single id, with the series flag set
        // only when refType is series; ContentDataSelector then picks the matching item out of the
        // result.
        return AppManager.services.getSearchRepository()
                .fetchInventories(Collections.singletonList(refId), "series".equals(refType))
                .map(new ContentDataSelector(refId, refType));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.content_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Without arguments nothing is loaded and the screen stays as inflated.
        if (args == null) {
            return;
        }
        String refId = args.getString("refid");
        // Results are bound on the main thread because bind touches views; a failed load is only
        // logged, leaving the screen empty.
        loading = load(refId, args.getString("reftype"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(loaded -> bind((ContentData) loaded), error -> AppLogger.getInstance().log(getClass().getSimpleName(),
                        EventConstants.LogLevel.WARN, "Could not load {}: {}", refId, error));
    }

    /** More like this: the titles related to this one (its shared ref, else itself), in the server's order; choosing one opens it. */
    public void showRelated(ContentData title) {
        ContentDataSource source = ContentDataFactory.getDataSource(ContentDataSource.Type.RELATED_CONTENT);
        QueryParams query = (QueryParams) source.createQuery();
        // The query's ref id and content id both take the shared id when the title has one, so
        // every asset of a shared ref gets the same related list.
        query.refId = query.contentId = title.getSharedId() != null ? title.getSharedId() : title.id;
        query.refType = title.refType;
        query.refTypes = Collections.singletonList(title.refType);
        // The header stays hidden until the first related item arrives, so an empty result or an
        // error shows no heading.
        View header = requireView().findViewById(R.id.details_related_title);
        ViewGroup row = requireView().findViewById(R.id.details_related);
        // The query runs on the io scheduler and its results arrive on the main thread; each
        // emitted item becomes one card appended to the row, so cards keep the emission order.
        related = ((Observable<ContentData>) source.getData(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> {
                    DraweeCardView card = new DraweeCardView(requireContext());
                    card.setTitleText(item.getName());
                    card.setTag(item);
                    // The card's tag and click both carry the item, which goes to
                    // listener.openContent.
                    card.setOnClickListener(v -> listener.openContent(item));
                    row.addView(card);
                    header.setVisibility(View.VISIBLE);
                }, error -> AppLogger.getInstance().log(getClass().getSimpleName(),
                        EventConstants.LogLevel.WARN, "No related titles for {}: {}", title.id, error));
    }

    /** The title's own options: a shared ref's assets, else the title itself (a series has none here). */
    public void bind(ContentData loaded) {
        content = loaded;
        View view = requireView();
        new ContentInfoBinder().bind(new ContentInfoHolder(view), loaded);
        // Example: a shared ref with three assets yields three options, a series without shared
        // assets yields none, and a single movie yields a list holding just itself.
        List<ContentData> options = loaded.getSharedAssets() != null ? loaded.getSharedAssets()
                : loaded.type == ContentData.Type.SERIES ? Collections.emptyList() : Collections.singletonList(loaded);
        // The button plays the first option; a shared ref gets no label, so no button.
        String label = TokenTranslationMaps.translate("watch_label", loaded);
        TextView playButton = view.findViewById(R.id.details_play_button);
        playButton.setText(label);
        // The play button shows only when there is at least one option and the translated label is
        // not empty.
        playButton.setVisibility(options.isEmpty() || label.isEmpty() ? View.GONE : View.VISIBLE);
        // options.get(0) is reached only through a visible button, which needs a non-empty list.
        playButton.setOnClickListener(v -> play(options.get(0)));
        ViewGroup watchRows = view.findViewById(R.id.details_watch_options);
        ViewGroup recordRows = view.findViewById(R.id.details_record_options);
        // Gathers the channels of every recordable episode that has a series id into one group,
        // created by the first such episode with that episode's series id; later episodes only add
        // their channel.
        SeriesGroup series = null;
        for (ContentData option : options) {
            View row = PlaybackOptionPresenter.createOptionRow(watchRows);
            // Watch rows are bound with the live-swap flag off.
            watchOptions.bindOption(new PlaybackOptionHolder(row), false, option);
            watchRows.addView(row);
            // Only programs on air or still to come can be recorded.
            if (option.program != null && (option.isLive() || option.isFuture())) {
                View recordRow = RecordOptionPresenter.createRecordRow(recordRows);
                recordOptions.bindRecord(new RecordOptionHolder(recordRow), option);
                // The recording starts only on click, and doOnSubscribe updates the logger's
                // content info with this option when record subscribes.
                recordRow.setOnClickListener(v -> record(recordRow, RecordingManager.INSTANCE.startRecording(option)
                        .doOnSubscribe(subscription -> AppLogger.getInstance().contentInfo.updateContentData(option))));
                recordRows.addView(recordRow);
                // An episode's row also records its series, on the channels the title airs on.
                if (AppUtils.hasText(option.program.series_id)) {
                    series = series != null ? series : new SeriesGroup(option.program.series_id);
                    series.channelIds.add(option.program.channel_id);
                }
            }
        }
        // One extra row records the whole series under the loaded title's name, on the gathered
        // channels; it appears only when at least one recordable episode had a series id.
        if (series != null) {
            // Copied into a local because the click lambda needs an effectively final variable.
            SeriesGroup group = series;
            View seriesRow = RecordOptionPresenter.createRecordRow(recordRows);
            new RecordOptionHolder(seriesRow).title().setText(R.string.record_series_option);
            seriesRow.setOnClickListener(v -> record(seriesRow, RecordingManager.INSTANCE.createSeriesRecording(loaded.title, group)));
            recordRows.addView(seriesRow);
        }
        // The related row loads last, keyed on the loaded title.
        showRelated(loaded);
    }

    /** Runs a record row's action; the row's subtitle tells how it went. */
    public void record(View row, Completable action) {
        // The subtitle shows at once and is filled when the action ends: the recording_set string
        // on success, or the error's message on failure.
        TextView subtitle = new RecordOptionHolder(row).getSubtitle();
        subtitle.setVisibility(View.VISIBLE);
        // Kept in subscriptions so that onDestroyView ends the action before the view goes away.
        subscriptions.add(action.observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> subtitle.setText(R.string.recording_set), error -> subtitle.setText(error.getMessage())));
    }

    public void play(ContentData option) {
        PlaybackRequest request = new PlaybackRequest(option);
        // Resumes where the history holds an unfinished session of the title, as its label reads.
        PlaybackSession session = AppManager.services.playbackSource().findRecent(option.id);
        // Example: a session found with completed false sets resume; no session, or a completed
        // one, plays from the start.
        request.resume = session != null && !session.listItem.completed;
        new PlayerLauncher(listener, host).play(request);
    }

    @Override
    public void onDestroyView() {
        // Each field is null-checked because its load may never have started.
        if (loading != null) {
            loading.unsubscribe();
        }
        subscriptions.clear();
        if (related != null) {
            related.unsubscribe();
        }
        super.onDestroyView();
    }
}
