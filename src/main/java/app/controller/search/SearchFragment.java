package app.controller.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;
import com.symerex.client.rest.MobiRestConnector;

import java.util.ArrayList;
import java.util.List;

import app.controller.ui.BaseUiFragment;
import app.content.AlertHelper;
import app.content.source.SearchDataSource;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The search screen; the navigator opens it once. A query searches the catalogue's series and
 * on-demand titles and lists the hits in hit order.
 */
public class SearchFragment extends BaseUiFragment {
    public EditText queryView;
    public TextView resultsView;
    public Subscription subscription;
    /** The screen's search: a page of hits, in hit order, as content. */
    public final SearchDataSource source = new SearchDataSource(ContentDataSource.Type.FULL_SEARCH_QUERY) { };
    public SearchRequest request;
    /** The titles of the hits shown, page after page. */
    public final List<String> titles = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_screen, container, false);
        queryView = view.findViewById(R.id.search_query);
        resultsView = view.findViewById(R.id.search_results);
        queryView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(v.getText().toString());
            return true;
        });
        return view;
    }

    public void search(String query) {
        request = new SearchRequest();
        request.cacheTime = MobiRestConnector.CACHE_TIME_DEFAULT;
        request.setParam("q", query);
        request.setParam("ref_types", "series,vod");
        titles.clear();
        show(source.getData(request), query);
    }

    /** Down at the end of the hits shown loads the next page below them; after the last page nothing more is asked. */
    @Override
    public boolean onKeyDown(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN || subscription == null || !subscription.isUnsubscribed() || !source.canLoadMore()) return false;
        show(source.fetch(request), request.getParam("q"));
        return true;
    }

    public void show(Observable<ContentData> page, String query) {
        if (subscription != null) subscription.unsubscribe();
        subscription = page.toList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> {
                    for (ContentData item : items) titles.add(item.title);
                    // A search with no hits says so.
                    resultsView.setText(titles.isEmpty() ? AlertHelper.getNoResultsMessage(query) : TextUtils.join("\n", titles));
                }, error -> resultsView.setText(error.getMessage()));
    }

    @Override
    public void onDestroyView() {
        if (subscription != null) subscription.unsubscribe();
        super.onDestroyView();
    }
}
