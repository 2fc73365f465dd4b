package app.content;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.ui.alert.ErrorType;
import com.symerex.client.connect.core.util.ImmutableMap;

import app.content.resources.StringResources;
import app.core.ErrorHandler;
import app.core.dialogs.message.MessageAlert;
import app.core.errors.ErrorTag;
import app.core.ui.dialog.AlertBuilder;
import app.purchase.PurchaseChecker;
import app.core.ui.alert.disaster.DisasterAlert;
import app.core.ui.alert.error.ErrorAlert;

public class AlertHelper {
    /**
     * Queries over 50 characters are cut to their first 50 with an ellipsis appended. For example,
     * a 60-character query shows 50 characters plus the ellipsis. A null query throws.
     */
    public static String getNoResultsMessage(final String query) {
        String shortenedQuery;
        if (query.length() > 50) {
            shortenedQuery = query.substring(0, 50) + StringResources.getInstance().getString(R.string.ellipsis);
        } else {
            shortenedQuery = query;
        }
        return StringResources.getInstance().getTemplatedString(R.string.no_search_results_message, ImmutableMap.of("{QUERY}", shortenedQuery));
    }

    /**
     * Checks if content is purchased and shows an alert if not.
     *
     * @param contentData ContentData for the requested content
     * @param context     Context used for showing the purchase alert
     * @return true if purchased, false if not
     */
    public static boolean ensurePurchased(final ContentData contentData, final Context context) {
        // Null content counts as not purchased and shows no alert.
        if (contentData == null) {
            return false;
        }
        boolean purchased = PurchaseChecker.isPurchased(contentData);
        if (!purchased) {
            showPurchaseAlert(contentData, context, null);
        }
        return purchased;
    }

    /**
     * Shows a DNS error alert unless the handler takes care of the error.
     *
     * @param text     Error text to show
     * @param error    Exception if any
     * @param handler  a {@link ErrorHandler} that may handle the error instead
     */
    public static void showDnsError(final int text, final Throwable error, final ErrorHandler handler) {
        // The handler gets the first chance at the error. If it reports the error handled, no
        // alert is shown.
        if (handler.handle(error)) return;

        AlertBuilder alert = new ErrorAlert(ErrorType.GENERIC_ERROR);
        alert.titleRes = R.string.no_dns_title;
        alert.messageRes = text;
        alert.show();
    }

    /**
     * Displays a purchase alert message.
     *
     * @param content     ContentData for the requested content
     * @param context     Context used for showing the alert
     * @param failure     runnable handed to the alert's dismiss listener
     */
    public static void showPurchaseAlert(final ContentData content, final Context context,
                                          final Runnable failure) {
        // Both content and context must be non-null, because both are dereferenced before the
        // alert is built.
        final Resources res = context.getResources();
        final StringResources stringResources = StringResources.getInstance();

        final MessageAlert purchaseAlert = new MessageAlert("Not purchased: content data ref type: " + content.refType +
                " content id: " + content.id);
        // Uses the string table's purchase_alert_title entry when present, else the bundled
        // resource.
        final String title = stringResources.getOrDefault("purchase_alert_title", res.getString(R.string.purchase_alert_title));
        purchaseAlert.titleRes = -1;
        purchaseAlert.title = title;
        purchaseAlert.setMessage(stringResources.getString(R.string.purchase_alert_message));
        final ErrorTag errorTag = new ErrorTag("MED");
        errorTag.code = 13;
        purchaseAlert.setTag(errorTag);
        purchaseAlert.setCancelable();
        // failure may be null, as ensurePurchased passes it. It is handed to RunnableListener as
        // is.
        purchaseAlert.dismissListener = new RunnableListener(failure);
        purchaseAlert.show();
    }

    /** The market-switch alert: its button takes the switch (DmaSwitchListener). */
    public static void showDmaSwitchAlert(final EpgDmaManager.EpgDmaSwitch dmaSwitch) {
        final MessageAlert alert = new MessageAlert("DMA switch: " + dmaSwitch);
        alert.titleRes = R.string.dma_switch_title;
        alert.messageRes = EpgDmaManager.EpgDmaSwitch.OOM_TO_IM == dmaSwitch
                ? R.string.dma_switch_in_home_message : R.string.dma_switch_out_of_home_message;
        alert.positiveListener = (dialog, which) -> new DmaSwitchListener(dmaSwitch).onDialogAction((Dialog) dialog);
        alert.show();
    }

    public static void showDisasterRecoveryAlert() {
        AlertBuilder disasterAlert = new DisasterAlert();
        disasterAlert.messageRes = R.string.disaster_recovery_message_play;
        disasterAlert.positiveText = R.string.ok;
        disasterAlert.show();
    }
}
