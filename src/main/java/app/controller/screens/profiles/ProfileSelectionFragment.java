/*
 * Builds the profile choice screen from the login step layout and replaces the layout's button row
 * with one button per profile of the mediator's model. A click hands that profile to the listener.
 */
package app.controller.screens.profiles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.login.ProfileManager;

import app.controller.profile.ProfileSelectionListener;
import app.controller.ui.BaseUiFragment;

/**
 * Lists the account's profiles, one button each.
 */
public class ProfileSelectionFragment extends BaseUiFragment {
    /**
     * Must be set before the view is created: onCreateView reads the profile list through
     * listener.mediator.model, and each button calls back into it.
     */
    public ProfileSelectionListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_step, container, false);
        ((TextView) view.findViewById(R.id.login_step_title)).setText(R.string.profile_selection_title);
        LinearLayout buttons = view.findViewById(R.id.login_step_buttons);
        // Empties the layout's button row so it holds only the profile buttons built below; with
        // no profiles the row stays empty.
        buttons.removeAllViews();
        for (ProfileManager.Profile profile : listener.mediator.model.getProfiles()) {
            Button button = new Button(getContext());
            button.setText(profile.name);
            button.setOnClickListener(v -> listener.onProfileSelected(profile));
            buttons.addView(button);
        }
        return view;
    }
}
