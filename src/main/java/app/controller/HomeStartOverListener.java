/*
 * A start-over options listener bound to one home screen, fixed when it is constructed.
 */
package app.controller;

public final class HomeStartOverListener implements StartOverOptionsFetcher.StartOverListener {

    public final HomeScreen homeScreen;

    public HomeStartOverListener(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

}
