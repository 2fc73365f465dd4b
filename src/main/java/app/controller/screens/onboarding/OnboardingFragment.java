/*
 * Shows the app introduction through the shared login step view, with accept and decline buttons,
 * and passes true for accept or false for decline to the onboarding model's finish.
 */
package app.controller.screens.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.btes.tv.platform.R;

import app.controller.screens.LoginStepView;
import app.controller.ui.BaseUiFragment;
import app.core.onboarding.OnboardingModel;

/**
 * The introduction to the app, gone through or skipped.
 */
public class OnboardingFragment extends BaseUiFragment {
    /**
     * Read by the answer callback at click time, so it has to be set before the user presses
     * either button.
     */
    public OnboardingModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LoginStepView.inflate(inflater, container, R.string.onboarding_title, R.string.onboarding_message,
                R.string.onboarding_accept, R.string.onboarding_decline, given -> model.finish(given));
    }
}
