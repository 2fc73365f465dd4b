/*
 * Builds one button per start-over option in the list container; startOverOption must be set
 * before the view is created, and without it or its options the list stays empty. A click hands
 * the raw option, with the fragment's listener and home-screen host, to PlaybackLaunchHelper.
 */
package e.a.a.a.a.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.models.StartOverPlaybackOptionModel;

import app.controller.HomeScreen;
import app.controller.playback.PlaybackLaunchHelper;
import app.controller.ui.BaseUiFragment;

/**
 * Lists the ways to replay the program playing live; choosing one plays it.
 */
public class ReplayOptionsFragment extends BaseUiFragment {
    public StartOverPlaybackOptionModel startOverOption;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.replay_options, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout list = view.findViewById(R.id.replay_options_list);
        if (startOverOption == null || startOverOption.options == null) {
            return;
        }
        for (Object option : startOverOption.options) {
            Button button = new Button(requireContext());
            // Each option must be a ContentData, otherwise this cast throws; its title labels the
            // button.
            button.setText(((ContentData) option).title);
            // The host must be a HomeScreen for this cast to succeed.
            button.setOnClickListener(v -> PlaybackLaunchHelper.instance.launch(option, listener, (HomeScreen) host));
            list.addView(button);
        }
    }
}
