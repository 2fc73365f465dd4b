package app.tv.client.platform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.controller.ui.MenuFragment;

/**
 * The start command (tools/start.sh): starts the app against the backend stand-in and prints what
 * the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Rule
    public AppRule app = new AppRule();

    @Test
    public void start() throws InterruptedException {
        app.idle();
        System.out.println("Backend stand-in at " + app.backend.baseUrl());
        System.out.println("Home screen shows:");
        print(app.controller.get().getWindow().getDecorView(), "  ");
        MenuFragment menu = (MenuFragment) app.navigator().fragmentManager.findFragmentByTag("0");
        // AppRule.await gives up after about 5 s without failing, so the rows are printed even if
        // the subscription never ends.
        app.await(menu.subscription::isUnsubscribed);
        System.out.println("Home menu (under the player until opened) rows:");
        for (int i = 0; i < menu.rows.getChildCount(); i++) {
            print(menu.rows.getChildAt(i), "  ");
        }
    }

    private static void print(View view, String indent) {
        // A hidden view's whole subtree is skipped, not only its own text, and the indent stays
        // the same at every depth.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
