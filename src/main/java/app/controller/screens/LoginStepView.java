package app.controller.screens;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.btes.tv.platform.R;

import rx.functions.Action1;

/** The view of one post-login step: a title, a message, accept and (when given) decline. */
public final class LoginStepView {
    private LoginStepView() {
    }

    /** A declineText of 0 leaves the decline button out; answer gets true for accept, false for decline. */
    public static View inflate(LayoutInflater inflater, ViewGroup container, int titleText, int messageText,
                               int acceptText, int declineText, Action1<Boolean> answer) {
        View view = inflater.inflate(R.layout.login_step, container, false);
        ((TextView) view.findViewById(R.id.login_step_title)).setText(titleText);
        ((TextView) view.findViewById(R.id.login_step_message)).setText(messageText);
        Button accept = view.findViewById(R.id.login_step_accept);
        accept.setText(acceptText);
        accept.setOnClickListener(v -> answer.call(true));
        accept.requestFocus();
        Button decline = view.findViewById(R.id.login_step_decline);
        if (declineText == 0) {
            decline.setVisibility(View.GONE);
        } else {
            decline.setText(declineText);
            decline.setOnClickListener(v -> answer.call(false));
        }
        return view;
    }
}
