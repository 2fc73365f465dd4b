package app.controller.screens.signin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.auth.AuthController;
import com.symerex.client.connect.core.AppManager;

import app.controller.HomeScreen;
import app.controller.playback.MainNavigator;
import app.controller.ui.BaseUiFragment;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The sign-in screen: the account typed in is signed in through the session's sign-in service, then
 * the home screen restores the session (the post-login steps). It stays until the user signs in.
 */
public class SignInFragment extends BaseUiFragment {
    public Subscription subscription;

    public SignInFragment() {
        screenName = MainNavigator.SIGN_IN;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sign_in, container, false);
        EditText account = view.findViewById(R.id.sign_in_account);
        TextView message = view.findViewById(R.id.sign_in_message);
        view.findViewById(R.id.sign_in_button).setOnClickListener(v -> signIn(account.getText().toString().trim(), message));
        account.requestFocus();
        return view;
    }

    /** An empty account, or one the server doesn't hold, shows a message and the screen stays. */
    public void signIn(String account, TextView message) {
        if (account.isEmpty()) {
            message.setText(R.string.sign_in_empty);
            return;
        }
        AuthController auth = AppManager.services.getAccountService();
        subscription = Single.fromCallable(() -> auth.signIn(account))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signedIn -> {
                    if (signedIn) {
                        ((HomeScreen) host).refresh();
                    } else {
                        message.setText(R.string.sign_in_failed);
                    }
                }, error -> message.setText(R.string.sign_in_failed));
    }

    /** Back doesn't leave the sign-in screen. */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
