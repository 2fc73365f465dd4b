package app.controller.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    /** The search screen lists the catalogue's series and on-demand hits for a query. */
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

        // No hits say so, a long query cut at 50 characters.
        String nothing = "0123456789012345678901234567890123456789012345678901234";
        search.queryView.setText(nothing);
        search.queryView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.await(() -> search.resultsView.getText().toString().startsWith("No results"));
        assertEquals("No results for \"" + nothing.substring(0, 50) + "…\"", search.resultsView.getText().toString());

        // 23 hits, 20 to a page; Down at the end of the hits shown loads the last 3 below them, then nothing more.
        search.queryView.setText("zeta");
        // Typing leaves the cursor after the text, so Down goes past the query field to the screen.
        search.queryView.setSelection(4);
        search.queryView.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.await(() -> search.resultsView.getText().toString().startsWith("Zeta"));
        assertEquals(20, search.resultsView.getText().toString().split("\n").length);
        app.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
        app.await(() -> search.resultsView.getText().toString().endsWith("Zeta 23"));
        assertEquals(23, search.resultsView.getText().toString().split("\n").length);
        assertFalse(app.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)));
    }
}
