package app.controller.screens.consent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.btes.tv.platform.R;

import app.controller.ui.BaseUiFragment;
import app.core.onboarding.ConsentModel;

/**
 * Asks for the data-use consent; either answer is kept.
 */
public class ConsentFragment extends BaseUiFragment {
    public ConsentModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_step, container, false);
        ((TextView) view.findViewById(R.id.login_step_title)).setText(R.string.consent_title);
        ((TextView) view.findViewById(R.id.login_step_message)).setText(R.string.consent_message);
        Button accept = view.findViewById(R.id.login_step_accept);
        accept.setText(R.string.consent_accept);
        accept.setOnClickListener(v -> model.answer(true));
        accept.requestFocus();
        Button decline = view.findViewById(R.id.login_step_decline);
        decline.setText(R.string.consent_decline);
        decline.setOnClickListener(v -> model.answer(false));
        return view;
    }
}
