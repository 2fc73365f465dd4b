/*
 * The two login states; LoginController starts in LoggedOut until setLoginStatus changes it.
 */
package com.symerex.client.connect.core.login;

public enum LoginStatus {
    LoggedOut,
    LoggedIn
}
