/*
 * Watches recording quota updates and, when a downgrade is reported, shows a cancelable alert
 * about it; the dismiss handler is told whether the recordings screen was showing.
 */
package app.controller;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.recording.QuotaChangeType;
import com.symerex.client.connect.core.recording.QuotaType;

import app.controller.screens.recordings.RecordingsScreen;
import app.client.connect.core.recording.QuotaUpdate;
import app.core.ui.dialog.AlertBuilder;
import app.core.ui.dialog.impl.AlertBuilderImpl;

import java.util.Objects;

public final class QuotaDowngradeHandler implements androidx.lifecycle.Observer {
    public final HomeScreen homeScreen;

    public QuotaDowngradeHandler(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        HomeScreen homeScreen = this.homeScreen;
        QuotaUpdate quotaUpdate = (QuotaUpdate) obj;
        Objects.requireNonNull(homeScreen);
        QuotaType newQuotaType = quotaUpdate.quotaType;
        QuotaChangeType quotaChangeType = quotaUpdate.changeType;
        // Read before the changed check, since both the alert condition and the dismiss handler
        // depend on which fragment the navigator holds now.
        boolean onRecordingsScreen = ((UiFragmentNavigator) homeScreen.fragmentListener).uiFragment instanceof RecordingsScreen;
        if (quotaUpdate.changed) {
            // An alert appears only for a downgrade that happens while recordings are on screen or
            // drops the quota to zero; upgrades and unchanged updates show nothing.
            if (quotaChangeType == QuotaChangeType.DOWNGRADE && (onRecordingsScreen || newQuotaType == QuotaType.ZERO)) {
                int messageId = R.string.new_ndvr_subscription_downgrade_detected;
                // A zero quota swaps in the no-subscription message; any other downgrade keeps the
                // reduced-subscription message.
                if (newQuotaType == QuotaType.ZERO) {
                    messageId = R.string.no_ndvr_subscription_downgrade_detected;
                }
                AlertBuilder alertBuilder = new AlertBuilderImpl();
                alertBuilder.message = homeScreen.stringResources.getString(messageId);
                alertBuilder.cancelable = true;
                alertBuilder.dismissListener = new DismissHandler(homeScreen, onRecordingsScreen);
                alertBuilder.show();
            }
        }
    }
}
