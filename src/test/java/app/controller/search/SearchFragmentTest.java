package app.controller.search;

import android.view.inputmethod.EditorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** S2, S3: the search screen lists the catalogue's series and on-demand hits for a query. */
    @Test
    public void searchScreenListsTheHitTitles() {
        app.navigator().openSearch(null);
        app.idle();
        SearchFragment search = (SearchFragment) app.navigator().uiFragment;
        search.queryView.setText("ocean");
        search.queryView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.await(() -> search.resultsView.length() > 0);

        assertEquals("Ocean Tales\nDeep Ocean\nOcean Tales: Reefs\nOcean Tales: Kelp\nOcean Tales: Ice\nOcean Film",
                search.resultsView.getText().toString());

        // C3: no hits say so, a long query cut at 50 characters.
        String nothing = "0123456789012345678901234567890123456789012345678901234";
        search.queryView.setText(nothing);
        search.queryView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.await(() -> search.resultsView.getText().toString().startsWith("No results"));
        assertEquals("No results for \"" + nothing.substring(0, 50) + "…\"", search.resultsView.getText().toString());
    }
}
