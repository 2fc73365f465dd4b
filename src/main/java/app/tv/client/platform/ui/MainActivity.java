package app.tv.client.platform.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.btes.tv.platform.R;

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.controller.ui.BaseUiFragment;
import app.playback.PlaybackManager;
import e.a.a.a.a.playback.PlayerFragment;

/**
 * The launcher activity: it hosts the home screen and hands keys to the screen on top.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.home_frame, new HomeScreen()).commitNow();
        }
    }

    private BaseUiFragment uiFragment() {
        HomeScreen home = (HomeScreen) getSupportFragmentManager().findFragmentById(R.id.home_frame);
        return home != null && home.fragmentListener != null ? ((UiFragmentNavigator) home.fragmentListener).uiFragment : null;
    }

    /** Each key the user presses restarts the wait before the UI hides itself. */
    @Override
    public void onUserInteraction() {
        BaseUiFragment fragment = uiFragment();
        if (fragment != null) {
            ((UiFragmentNavigator) fragment.listener).publishVisibility();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        BaseUiFragment fragment = uiFragment();
        // While the user watches (no screen shown), OK brings up the player screen; other keys the UI.
        if (fragment != null && fragment.isHidden()) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && PlaybackManager.getInstance().controller.isPlaying()) {
                ((UiFragmentNavigator) fragment.listener).pushUiFragment(new PlayerFragment());
            } else {
                ((UiFragmentNavigator) fragment.listener).showUi();
            }
            return true;
        }
        return (fragment != null && fragment.onKeyDown(event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        BaseUiFragment fragment = uiFragment();
        if (fragment != null) {
            fragment.onBackPressed();
        }
    }
}
