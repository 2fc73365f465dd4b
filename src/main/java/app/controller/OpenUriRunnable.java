/*
 * Defers opening a link: it keeps a home screen and a URI string and, when run, parses the string
 * and asks the screen to open it.
 */
package app.controller;

import android.net.Uri;

import java.util.Objects;

public final class OpenUriRunnable implements Runnable {
    public final HomeScreen homeScreen;
    public final String uri;

    public OpenUriRunnable(HomeScreen homeScreen, String uri) {
        this.homeScreen = homeScreen;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HomeScreen homeScreen = this.homeScreen;
        String uri = this.uri;
        Objects.requireNonNull(homeScreen);
        homeScreen.openUri(Uri.parse(uri));
    }
}
