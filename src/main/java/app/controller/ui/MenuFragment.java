/*
 * Builds the root menu: a fixed recordings entry first, then rows loaded from the tile list.
 * onResume starts one chain that filters the tile groups and turns each group into a TileModel
 * through loadRow, in order. Each model goes to showRow on the main thread, which inserts a name
 * and cards above a loading row. Each card starts its own thumbnail fetch, and channel cards also
 * fetch the channel and its current program; these subscriptions are held in cards. onDestroyView
 * clears cards and drops the row load, so the next view loads again.
 */
package app.controller.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.aggregator.rest.AggregatorRequest;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.connect.tv.presenters.DraweeCardView;

import app.content.ThumbnailLoader;
import app.content.routing.SectionRouter;
import app.content.sections.AggregatorSection;
import app.content.source.TileFilter;
import app.controller.AppUtils;
import app.core.ContentDataFactory;
import app.core.epg.EpgManager;
import app.home.cards.ChannelCardBinder;
import app.home.cards.ChannelCardPresenter;
import app.home.cards.LazySpinnerPresenter;
import app.home.cards.rows.LoadingRow;
import app.controller.UiFragmentNavigator;
import app.controller.screens.recordings.RecordingsScreen;
import app.logging.AppLogger;
import app.media.client.core.common.content.model.TileModel;
import app.sections.SectionRequest;
import app.time.TimeUtils;
import app.tv.core.platform.features.model.ThumbnailHolder;
import e.a.a.a.b.f.tiles.TileParser;
import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The root screen, tagged "0"; the navigator never pops it. It shows the rows of the aggregator's
 * tile list: a curated row with its own items, any other row through the data source its query names.
 */
public class MenuFragment extends BaseUiFragment {
    /**
     * Log tag for row load failures.
     */
    public static final String TAG = "MenuFragment";
    /**
     * This width and the height below are passed to the thumbnail loader for every card.
     */
    public static final int THUMBNAIL_WIDTH = 320;
    public static final int THUMBNAIL_HEIGHT = 180;
    /**
     * Builds TileModels from tile groups, both to read a group's id and query and to produce the
     * finished row.
     */
    public final TileParser tileParser = new TileParser();
    public final SectionRouter sectionRouter = new SectionRouter();
    public LinearLayout rows;
    public Subscription subscription;
    public final LazySpinnerPresenter spinnerPresenter = new LazySpinnerPresenter(96);
    public final ChannelCardPresenter channelCards = new ChannelCardPresenter();
    /** The loading row while rows load, else null. */
    public View loadingRow;
    /** The cards' thumbnails and channel programs being fetched. */
    public final CompositeSubscription cards = new CompositeSubscription();

    @Override
    public CharSequence getTitle() {
        return getString(com.btes.tv.platform.R.string.app_name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_screen, container, false);
        ((TextView) view.findViewById(R.id.screen_title)).setText(getTitle());
        rows = view.findViewById(R.id.menu_rows);
        // The first entry opens the user's recordings.
        TextView recordings = new TextView(inflater.getContext());
        recordings.setText(R.string.recordings_title);
        recordings.setFocusable(true);
        // Each click pushes a new RecordingsScreen; the listener must be a UiFragmentNavigator for
        // the cast to hold.
        recordings.setOnClickListener(v -> ((UiFragmentNavigator) listener).pushFragment(new RecordingsScreen(), true));
        rows.addView(recordings);
        return view;
    }

    /** The rows load once the screen first resumes after its view is made. */
    @Override
    public void onResume() {
        super.onResume();
        // A non-null subscription means rows are already loaded or loading, so coming back to the
        // screen doesn't add them twice. onDestroyView nulls it so a new view loads again.
        if (subscription != null) {
            return;
        }
        // Applied to each tile group below; only the groups it accepts become rows.
        TileFilter listFilter = new TileFilter(new AggregatorRequest(Constants.AggregatorRequestType.TILE_LIST));
        // A loading row shows below the rows until the last one is in.
        Presenter.ViewHolder loading = spinnerPresenter.onCreateViewHolder(rows);
        spinnerPresenter.onBindViewHolder(loading, new LoadingRow());
        loadingRow = loading.view;
        rows.addView(loadingRow);
        // concatMap loads groups one after another, so rows appear in list order even when a later
        // group would finish first. defer starts each loadRow only when its turn comes, and a
        // failing group becomes empty and is skipped instead of ending the chain. doOnTerminate
        // removes the loading row whether the chain completes or fails.
        subscription = AppManager.services.getGuideApi().getTileList()
                .flatMap(list -> Observable.from(list.tiles))
                .filter(tiles -> (Boolean) listFilter.call(tiles))
                .concatMap(tiles -> Observable.defer(() -> loadRow(tiles)).onErrorResumeNext(Observable.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> rows.removeView(loadingRow))
                .subscribe(this::showRow, error -> AppLogger.getInstance().log(TAG, LogLevel.ERROR, "Rows not loaded: {}", error));
    }

    /** A row with items is a curated section; a row without is the section its query resolves to (none when unknown). */
    @SuppressWarnings("unchecked")
    public Observable<TileModel> loadRow(AggregatorTileListResponse.Tiles tiles) {
        // A group without items is only a query, so its content has to be fetched through the data
        // source the router finds.
        if (AppUtils.isEmpty(tiles.tile_items)) {
            // Built without items only to read the group's tile id and query.
            TileModel query = tileParser.buildTile(null, tiles);
            SectionRequest request = sectionRouter.resolveUrl(query.tileId, query.query);
            // A query the router doesn't resolve yields no row for this group.
            if (request == null) {
                return Observable.empty();
            }
            // All the source's items are gathered into one list and then built into the row's tile
            // together with the group.
            return ((Observable<ContentData>) request.source.getData(request.request)).toList()
                    .map(items -> tileParser.buildTile(items, tiles));
        }
        AggregatorSection section = new AggregatorSection(tiles);
        // defer builds the tile only after load completes, so section.items is read once the
        // section has loaded.
        return section.load().andThen(Observable.defer(() -> Observable.just(tileParser.buildTile(section.items, tiles))));
    }

    /** The row's name, then one card per item (its thumbnail, a channel's program airing now); choosing an item opens it. */
    public void showRow(TileModel row) {
        TextView name = new TextView(requireContext());
        name.setText(row.name);
        // Inserting at the loading row's index keeps it last. For example, with the loading row at
        // index 3, the name goes in at 3 and the loading row moves to 4.
        rows.addView(name, rows.indexOfChild(loadingRow));
        for (ContentData item : row.content) {
            DraweeCardView card = new DraweeCardView(requireContext());
            card.setTitleText(item.getName());
            // The card carries its item as its tag.
            card.setTag(item);
            // Clicking a card hands its item to the listener to open.
            card.setOnClickListener(v -> listener.openContent(item));
            rows.addView(card, rows.indexOfChild(loadingRow));
            // Channel cards also show what airs now: zip waits for both the channel and the
            // program at the current time and binds them together. An error leaves the card as it
            // was.
            if (item.type == ContentData.Type.CHANNEL) {
                EpgManager epg = AppManager.services.getEpgManager();
                cards.add(Single.zip(Single.fromCallable(() -> ContentDataFactory.fromChannel(epg.getChannel(item.id, EpgDmaManager.EpgDmaMode.Default))),
                                epg.getProgramAt(item.id, TimeUtils.now()), (channel, program) -> new Object[]{channel, program})
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(pair -> new ChannelCardBinder(channelCards, card, (ContentData) pair[0]).call(pair[1]), error -> { }));
            }
            // A recording's thumbnail comes in its own format; the others in the default one.
            String format = item.recording != null ? (String) TokenTranslationMaps.THUMBNAIL_TOKENS.get("thumbnail_format")
                    .call(new ThumbnailHolder(item.recording)) : null;
            // Fetches by the item's thumbnail id when it has one, otherwise by its id; a failed
            // fetch leaves the card without an image.
            cards.add(Observable.create(new ThumbnailLoader(requireContext(), item.thumbnailId != null ? item.thumbnailId : item.id,
                            format, THUMBNAIL_WIDTH, THUMBNAIL_HEIGHT))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> card.setImageBitmap((Bitmap) bitmap), error -> { }));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear unsubscribes every pending card fetch, so none writes into a card from the old
        // view, and it keeps the composite usable for the next view.
        cards.clear();
        if (subscription != null) {
            subscription.unsubscribe();
            // Nulled so the next onResume, with a new view, starts the row load again.
            subscription = null;
        }
    }
}
