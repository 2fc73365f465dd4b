/*
 * Callbacks LoginController runs when its status changes; any status but LoggedIn triggers
 * onLoggedOut.
 */
package com.symerex.client.connect.core.login;

public interface LoginListener {
    void onLoggedIn();

    void onLoggedOut();
}
