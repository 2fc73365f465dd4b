package app.controller.screens.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.btes.tv.platform.R;

import app.controller.ui.BaseUiFragment;
import app.core.onboarding.OnboardingModel;

/**
 * The introduction to the app, gone through or skipped.
 */
public class OnboardingFragment extends BaseUiFragment {
    public OnboardingModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_step, container, false);
        ((TextView) view.findViewById(R.id.login_step_title)).setText(R.string.onboarding_title);
        ((TextView) view.findViewById(R.id.login_step_message)).setText(R.string.onboarding_message);
        Button accept = view.findViewById(R.id.login_step_accept);
        accept.setText(R.string.onboarding_accept);
        accept.setOnClickListener(v -> model.finish(true));
        accept.requestFocus();
        Button decline = view.findViewById(R.id.login_step_decline);
        decline.setText(R.string.onboarding_decline);
        decline.setOnClickListener(v -> model.finish(false));
        return view;
    }
}
