package app.controller.screens.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.btes.tv.platform.R;

import app.controller.ui.BaseUiFragment;
import app.core.onboarding.PrivacyModel;

/**
 * Shows the privacy notice until the user accepts it.
 */
public class PrivacyFragment extends BaseUiFragment {
    public PrivacyModel model;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_step, container, false);
        ((TextView) view.findViewById(R.id.login_step_title)).setText(R.string.privacy_title);
        ((TextView) view.findViewById(R.id.login_step_message)).setText(R.string.privacy_message);
        Button accept = view.findViewById(R.id.login_step_accept);
        accept.setText(R.string.privacy_accept);
        accept.setOnClickListener(v -> model.accept());
        accept.requestFocus();
        view.findViewById(R.id.login_step_decline).setVisibility(View.GONE);
        return view;
    }
}
