package com.symerex.client.connect.core.login;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The login state, told to every registered listener when it changes. */
public class LoginController {

    public final List<LoginListener> listeners = new CopyOnWriteArrayList<>();
    public volatile LoginStatus loginStatus = LoginStatus.LoggedOut;
    /** Set while the user moves from one profile to another, so the sign-out on the way is no real one. */
    public volatile boolean switchingProfiles;

    public void registerListener(LoginListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(LoginListener listener) {
        listeners.remove(listener);
    }

    public LoginStatus getLoginStatus() {
        return loginStatus;
    }

    public boolean getSwitchingProfiles() {
        return switchingProfiles;
    }

    /** Stores the new status and tells the listeners when it changed. */
    public void setLoginStatus(LoginStatus status) {
        if (status == loginStatus) {
            return;
        }
        loginStatus = status;
        for (LoginListener listener : listeners) {
            if (status == LoginStatus.LoggedIn) {
                listener.onLoggedIn();
            } else {
                listener.onLoggedOut();
            }
        }
    }
}
