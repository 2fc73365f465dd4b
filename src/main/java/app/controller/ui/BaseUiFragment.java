package app.controller.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.flow.FlowAction;

import app.analytics.ScreenViewTracker;
import app.controller.PlaybackObserver;

/**
 * A screen shown in the UI frame over the player. The navigator hands it its listener and host.
 */
public class BaseUiFragment extends Fragment {
    public UiFragmentListener listener;
    public PlaybackObserver host;
    public FlowAction flowAction;
    /** Seconds without input before the UI hides itself. */
    public int refreshDelay = 5;
    public String screenName;
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** A screen known only by its name, such as "network". */
    public static BaseUiFragment newInstance(String screenName) {
        BaseUiFragment fragment = "network".equals(screenName) ? new NetworkFragment() : new BaseUiFragment();
        fragment.screenName = screenName;
        return fragment;
    }

    public void setListener(UiFragmentListener listener) {
        this.listener = listener;
    }

    public void setHost(PlaybackObserver host) {
        this.host = host;
    }

    /** Back leaves the screen. */
    public void onBackPressed() {
        listener.goBack();
    }

    /** A key the screen may take before the default handling; true when it did. */
    public boolean onKeyDown(KeyEvent event) {
        return false;
    }

    /** Ready once its view exists. */
    public boolean isReady() {
        return getView() != null;
    }

    /** The text the screen shows: its title argument, else its name. */
    public CharSequence getTitle() {
        Bundle args = getArguments();
        String title = args != null ? args.getString("network_title") : null;
        return title != null ? title : screenName != null ? screenName : getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = (TextView) inflater.inflate(R.layout.ui_screen, container, false);
        view.setText(getTitle());
        return view;
    }

    /** Each time the screen shows, it is tracked under its name. */
    @Override
    public void onResume() {
        super.onResume();
        ScreenViewTracker.trackScreen(screenName != null ? screenName : getClass().getSimpleName());
    }
}
