/*
 * Drives the started app from the home menu to a title's details screen and checks the related
 * row. It should show three titles in server order under a visible heading, and opening one should
 * navigate to its shared ref. The waits poll the navigator's current fragment, because the details
 * screen and its row fill in after the click.
 */
package app.content.source;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.btes.tv.platform.R;
import com.symerex.client.connect.tv.presenters.DraweeCardView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.controller.content.ContentDetailsFragment;
import app.controller.ui.MenuFragment;
import app.tv.client.platform.AppRule;

/** A title opened from the home menu shows more like this (the related content source), in the server's order. */
@RunWith(RobolectricTestRunner.class)
public class RecommendationLoaderTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void theDetailsScreenShowsTheRelatedTitlesInTheServersOrderAndOpensOne() throws Exception {
        app.signIn("viewer@example.com");
        MenuFragment menu = (MenuFragment) app.navigator().uiFragment;
        // The wait needs a card at position 3 of the menu rows before clicking it.
        app.await(() -> menu.rows.getChildCount() > 3 && menu.rows.getChildAt(3) instanceof DraweeCardView);
        // Space Story (shared ref sr-space) is the Featured row's first card.
        app.click(menu.rows.getChildAt(3));
        app.await(() -> app.navigator().uiFragment instanceof ContentDetailsFragment
                && app.navigator().uiFragment.getView() != null && related().getChildCount() == 3);

        List<String> titles = new ArrayList<>();
        for (int i = 0; i < related().getChildCount(); i++) {
            titles.add(((DraweeCardView) related().getChildAt(i)).getTitleText().toString());
        }
        assertEquals(Arrays.asList("City Drama", "Evening News", "Cooking Hour"), titles);
        assertEquals(View.VISIBLE, app.navigator().uiFragment.getView().findViewById(R.id.details_related_title).getVisibility());

        app.click(related().getChildAt(1));
        app.idle();
        // The second related card, Evening News, opens details whose refid argument is sr-news.
        assertEquals("sr-news", app.navigator().uiFragment.getArguments().getString("refid"));
    }

    /**
     * Reads whichever fragment is current, so it only finds the row while the details screen is
     * shown.
     */
    private ViewGroup related() {
        return app.navigator().uiFragment.getView().findViewById(R.id.details_related);
    }
}
