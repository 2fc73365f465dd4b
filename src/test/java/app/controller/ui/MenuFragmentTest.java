package app.controller.ui;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.controller.UiFragmentNavigator;
import app.tv.client.platform.AppRule;

import static org.junit.Assert.assertEquals;

/** The started app's home rows: the aggregator's tile list from the backend stand-in, each row through its source. */
@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void showsThePageRowsFromTheirSourcesAndOpensAnItem() throws InterruptedException {
        UiFragmentNavigator navigator = app.navigator();
        MenuFragment menu = (MenuFragment) navigator.fragmentManager.findFragmentByTag("0");
        app.await(menu.subscription::isUnsubscribed);
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < menu.rows.getChildCount(); i++) {
            lines.add(((TextView) menu.rows.getChildAt(i)).getText().toString().trim());
        }
        assertEquals(Arrays.asList("TV", "Recordings", "Featured", "Space Story", "Evening News",
                "Ocean", "Ocean Tales: Reefs", "Ocean Tales: Kelp", "Ocean Tales: Ice",
                "Networks", "Star Films", "Food Net", "Channel One", "Sport Net", "Night Net"), lines);

        View item = menu.rows.getChildAt(3);
        item.performClick();
        app.idle();
        assertEquals("v-space", navigator.uiFragment.getArguments().getString("refid"));
    }
}
