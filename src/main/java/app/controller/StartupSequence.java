package app.controller;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.rest.CoreAPI;

import app.session.AppSession;

import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What the home screen runs when it comes up: for a signed-in user the client configuration is
 * loaded, then the login UI sequence runs; otherwise the sign-in screen is shown.
 */
public class StartupSequence {
    public void start(HomeScreen homeScreen) {
        AppSession session = AppManager.services;
        LoginFlowController loginFlow = homeScreen.loginFlowController;
        if (session.getLoginManager().getLoginStatus() != LoginStatus.LoggedIn) {
            loginFlow.mainNavigator.onSignedOut();
            return;
        }
        Single.fromCallable(() -> session.getClientConfig().load(session.getRestConnector().create(CoreAPI.class)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(config -> loginFlow.runUiSequence(true), error -> loginFlow.runUiSequence(true));
    }
}
