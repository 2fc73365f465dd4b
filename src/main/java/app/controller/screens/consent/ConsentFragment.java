/*
 * Shows the data-use consent question through the shared login step view, with both accept and
 * decline, and hands the answer to the consent model: true for accept, false for decline.
 */
package app.controller.screens.consent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.btes.tv.platform.R;

import app.controller.screens.LoginStepView;
import app.controller.ui.BaseUiFragment;
import app.core.onboarding.ConsentModel;

/**
 * Asks for the data-use consent; either answer is kept.
 */
public class ConsentFragment extends BaseUiFragment {
    /**
     * The answer callback reads this field when a button is clicked, not when the view is made, so
     * it must be set before the user answers.
     */
    public ConsentModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LoginStepView.inflate(inflater, container, R.string.consent_title, R.string.consent_message,
                R.string.consent_accept, R.string.consent_decline, given -> model.answer(given));
    }
}
