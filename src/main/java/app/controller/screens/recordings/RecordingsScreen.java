/*
 * Lists network recordings under two headings. On view creation it refreshes recordings from the
 * manager, then reads every row of two queries in one category, one by recording start and one by
 * start. Both lists go to showSection on the main thread. showSection and addRow append text rows,
 * and a set shared by the two sections gives each series one heading. A row click pushes a details
 * fragment built by the navigator.
 */
package app.controller.screens.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.client.connect.core.recording.paging.PagedQuery;
import app.controller.AppUtils;
import app.controller.UiFragmentNavigator;
import app.controller.ui.BaseUiFragment;
import app.core.ContentDataFactory;
import app.logging.AppLogger;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The screen listing the user's network recordings: the recorded ones latest first, then the
 * scheduled ones earliest first, each opening its recording details screen. A series' episodes
 * come after a row for the series itself.
 */
public class RecordingsScreen extends BaseUiFragment {
    /**
     * The category passed to both recording queries.
     */
    public static final String CATEGORY = "individual";
    public LinearLayout rows;
    /**
     * The load started in onViewCreated; onDestroyView unsubscribes it so no result adds rows
     * after the view is gone.
     */
    public Subscription loading;

    @Override
    public CharSequence getTitle() {
        return getString(R.string.recordings_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_screen, container, false);
        ((TextView) view.findViewById(R.id.screen_title)).setText(getTitle());
        rows = view.findViewById(R.id.menu_rows);
        return view;
    }

    /** The recordings are synced from the server, then paged from the local store. */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        RecordingManager manager = RecordingManager.INSTANCE;
        // andThen runs the queries only after the refresh completes, and fromCallable reads both
        // lists at that point. A failed refresh or query reaches the error handler, which logs a
        // warning and adds no rows.
        loading = manager.refreshRecordings()
                .andThen(Observable.fromCallable(() -> new Object[] {
                        all(manager.queryRecordingsByRecordingStart(CATEGORY, 0)), all(manager.queryRecordingsByStart(CATEGORY, 0))}))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pages -> {
                    // Shared by both sections, so a series already headed among the recorded items
                    // gets no second heading among the scheduled ones.
                    Set<String> series = new HashSet<>();
                    showSection(R.string.recordings_recorded, (List<Recording>) pages[0], series);
                    showSection(R.string.recordings_scheduled, (List<Recording>) pages[1], series);
                }, error -> AppLogger.getInstance().log(getClass().getSimpleName(), LogLevel.WARN, "Recordings not loaded: {}", error));
    }

    /**
     * Calls loadPage with 0 and the query's own count, so a single call covers as many rows as the
     * query counts, for example loadPage(0, 12) for a count of 12.
     */
    public static List<Recording> all(PagedQuery<Recording> query) {
        return query.loadPage(0, query.count());
    }

    public void showSection(int title, List<Recording> recordings, Set<String> series) {
        TextView name = new TextView(requireContext());
        name.setText(title);
        rows.addView(name);
        for (Recording recording : recordings) {
            ContentData content = ContentDataFactory.fromRecording(recording);
            // Only recordings with a series id get series data and may add a series row; the
            // others get just their own row.
            if (AppUtils.hasText(recording.series_id)) {
                content.series = new SeriesData();
                content.series.id = recording.series_id;
                // Set.add returns false for an id already seen. Three episodes of one series
                // therefore give one series row (type 1) and three episode rows (type 2).
                if (series.add(recording.series_id)) {
                    addRow(recording.series_name, content, 1);
                }
            }
            // Each recording gets its own row, placed right after its series row when that row was
            // just added.
            addRow(recording.name, content, 2);
        }
    }

    /** detailsType: 1 opens the recorded series, 2 the recording itself (a movie opens its own screen). */
    public void addRow(String text, ContentData content, int detailsType) {
        TextView line = new TextView(requireContext());
        // The two leading spaces indent each entry under its section title.
        line.setText("  " + text);
        line.setFocusable(true);
        // Each click builds a fresh bundle whose flag and type tell the navigator's createFragment
        // which details screen to make for this content.
        line.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean("NavigateToRecordingDetails", true);
            bundle.putInt("RecordingDetailsType", detailsType);
            // The listener has to be a UiFragmentNavigator, or this cast fails at click time.
            UiFragmentNavigator navigator = (UiFragmentNavigator) listener;
            navigator.pushFragment(navigator.createFragment(content, bundle), true);
        });
        rows.addView(line);
    }

    @Override
    public void onDestroyView() {
        if (loading != null) {
            loading.unsubscribe();
        }
        super.onDestroyView();
    }
}
