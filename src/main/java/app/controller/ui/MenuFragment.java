package app.controller.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.Constants;
import com.symerex.client.connect.core.aggregator.rest.AggregatorRequest;
import com.symerex.client.connect.core.aggregator.rest.AggregatorTileListResponse;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel;

import app.content.routing.SectionRouter;
import app.content.sections.AggregatorSection;
import app.content.source.TileFilter;
import app.controller.AppUtils;
import app.controller.UiFragmentNavigator;
import app.controller.screens.recordings.RecordingsScreen;
import app.logging.AppLogger;
import app.media.client.core.common.content.model.TileModel;
import app.sections.SectionRequest;
import e.a.a.a.b.f.tiles.TileParser;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The root screen, tagged "0"; the navigator never pops it. It shows the rows of the aggregator's
 * tile list: a curated row with its own items, any other row through the data source its query names.
 */
public class MenuFragment extends BaseUiFragment {
    public static final String TAG = "MenuFragment";
    public final TileParser tileParser = new TileParser();
    public final SectionRouter sectionRouter = new SectionRouter();
    public LinearLayout rows;
    public Subscription subscription;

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
        recordings.setOnClickListener(v -> ((UiFragmentNavigator) listener).pushFragment(new RecordingsScreen(), true));
        rows.addView(recordings);
        return view;
    }

    /** The rows load once the screen first resumes after its view is made. */
    @Override
    public void onResume() {
        super.onResume();
        if (subscription != null) {
            return;
        }
        TileFilter listFilter = new TileFilter(new AggregatorRequest(Constants.AggregatorRequestType.TILE_LIST));
        subscription = AppManager.services.getGuideApi().getTileList()
                .flatMap(list -> Observable.from(list.tiles))
                .filter(tiles -> (Boolean) listFilter.call(tiles))
                .concatMap(tiles -> loadRow(tiles).onErrorResumeNext(Observable.empty()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRow, error -> AppLogger.getInstance().log(TAG, LogLevel.ERROR, "Rows not loaded: {}", error));
    }

    /** A row with items is a curated section; a row without is the section its query resolves to (none when unknown). */
    @SuppressWarnings("unchecked")
    public Observable<TileModel> loadRow(AggregatorTileListResponse.Tiles tiles) {
        if (AppUtils.isEmpty(tiles.tile_items)) {
            TileModel query = tileParser.buildTile(null, tiles);
            SectionRequest request = sectionRouter.resolveUrl(query.tileId, query.query);
            if (request == null) {
                return Observable.empty();
            }
            return ((Observable<ContentData>) request.source.getData(request.request)).toList()
                    .map(items -> tileParser.buildTile(items, tiles));
        }
        AggregatorSection section = new AggregatorSection(tiles);
        return section.load().andThen(Observable.defer(() -> Observable.just(tileParser.buildTile(section.items, tiles))));
    }

    /** The row's name, then one line per item; choosing an item opens it. */
    public void showRow(TileModel row) {
        TextView name = new TextView(requireContext());
        name.setText(row.name);
        rows.addView(name);
        for (ContentData item : row.content) {
            TextView line = new TextView(requireContext());
            line.setText("  " + item.getName());
            line.setFocusable(true);
            line.setOnClickListener(v -> listener.openContent(item));
            rows.addView(line);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
