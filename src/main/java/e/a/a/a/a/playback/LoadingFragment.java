/*
 * A bare fragment that inflates the tuning layout and, once its view exists, builds the header
 * holder and binder; callers fill the public fields and use the holder only after onViewCreated.
 */
package e.a.a.a.a.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.btes.tv.platform.R;

import app.controller.PlaybackObserver;
import app.controller.ui.UiFragmentListener;

/**
 * The tuning screen: the program header shown while playback starts.
 */
public class LoadingFragment extends Fragment {
    /**
     * Set from outside; the fragment itself never reads these two.
     */
    public UiFragmentListener listener;
    public PlaybackObserver host;
    public PlaybackHeaderViewHolder headerViewHolder;
    public PlaybackHeaderViewBinder headerViewBinder;
    /** When the header was last shown. */
    public long lastUpdate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.loading_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Null until here, so the header can be bound only after the view exists.
        headerViewHolder = new PlaybackHeaderViewHolder(view);
        headerViewBinder = new PlaybackHeaderViewBinder();
    }
}
