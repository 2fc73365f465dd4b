package app.controller.playback;

import androidx.fragment.app.Fragment;

/**
 * Hosts the player while it plays behind the UI screens.
 */
public class BgPlaybackFragment extends Fragment {
    /** Ends playback: the player leaves the screen. */
    public void exitPlayback() {
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
