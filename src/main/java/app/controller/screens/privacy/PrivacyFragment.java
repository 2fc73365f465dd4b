/*
 * Shows the privacy notice through the shared login step view with only an accept button, because
 * a decline text of 0 hides the decline button.
 */
package app.controller.screens.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.btes.tv.platform.R;

import app.controller.screens.LoginStepView;
import app.controller.ui.BaseUiFragment;
import app.core.onboarding.PrivacyModel;

/**
 * Shows the privacy notice until the user accepts it.
 */
public class PrivacyFragment extends BaseUiFragment {
    public PrivacyModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The boolean passed in is ignored: only accept can fire here, so each accept click calls
        // model.accept().
        return LoginStepView.inflate(inflater, container, R.string.privacy_title, R.string.privacy_message,
                R.string.privacy_accept, 0, given -> model.accept());
    }
}
