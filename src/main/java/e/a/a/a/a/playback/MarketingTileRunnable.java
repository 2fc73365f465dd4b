/*
 * A Runnable that makes the fragment's marketing tile view visible and asks MarketingTileLoader to
 * fill it. It passes one of three integer arguments, chosen from the login status, the marketing
 * tile feature flag and CapabilityCheck.isOutOfHome. When the fragment has no context it does
 * nothing.
 */
package e.a.a.a.a.playback;

import android.view.View;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.featureflags.FeatureFlags;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.login.LoginStatus;

import app.logging.AppLogger;
import app.content.CapabilityCheck;

public final class MarketingTileRunnable implements Runnable {
    public final BackgroundPlaybackFragment fragment;

    public MarketingTileRunnable(BackgroundPlaybackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // Both log calls below use INFO. The first branch logs nothing.
        EventConstants.LogLevel logLevel = EventConstants.LogLevel.INFO;
        // getContext() returns null once the fragment is not attached, so a run that happens later
        // leaves the view alone.
        if (fragment.getContext() != null) {
            fragment.marketingTileView.setVisibility(View.VISIBLE);
            // This branch applies only when the user is not logged in and the flag is on. A
            // logged-out user with the flag off falls through to the capability check like a
            // logged-in user.
            if (AppManager.services.getLoginManager().getLoginStatus() != LoginStatus.LoggedIn && FeatureFlags.isMarketingTileEnabled()) {
                MarketingTileLoader.getInstance().show(0, fragment.marketingTileView);
            } else if (CapabilityCheck.isOutOfHome()) {
                AppLogger.getInstance().log("BackgroundPlaybackFragment", logLevel, "Loading OOH/OOM Marketing Tile");
                MarketingTileLoader.getInstance().show(1, fragment.marketingTileView);
            } else {
                AppLogger.getInstance().log("BackgroundPlaybackFragment", logLevel, "Loading IH/IM Marketing Tile");
                MarketingTileLoader.getInstance().show(2, fragment.marketingTileView);
            }
        }
    }
}
