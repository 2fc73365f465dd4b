/*
 * Opens a dialog listing the watch options of what is playing. It first loads the content's shared
 * ref, then splits that ref's shared assets into those PurchaseChecker reports as held and the
 * rest. Both lists and the dialog's views go to the base class binding. Rows show each option's
 * title followed by its time suffix.
 */
package app.playback.overlay;

import android.app.Activity;
import android.app.Dialog;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;

import app.content.CapabilityCheck;
import app.controller.content.ContentDetailsFragment;
import app.logging.AppLogger;
import app.playback.list.OverlayListItem;
import app.purchase.PurchaseChecker;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The player's options overlay: the ways to watch the title that plays (its shared ref's assets),
 * those the user holds apart from those that need a subscription.
 */
public class OptionsOverlay extends PlaybackOverlay {
    public final Activity activity;
    /**
     * Holds the dialog from the latest show call; each call replaces it.
     */
    public Dialog dialog;

    public OptionsOverlay(Activity activity) {
        this.activity = activity;
    }

    @Override
    public OverlayListItem toItem(ContentData contentData) {
        return new OverlayListItem(contentData.title + CapabilityCheck.getTimeSuffix(contentData));
    }

    /**
     * The caller owns the returned subscription and should unsubscribe it. Results are observed on
     * the main thread because the dialog is built there. A failed load only logs a warning and
     * shows no dialog.
     */
    public Subscription show(ContentData playing) {
        return ContentDetailsFragment.load(playing.getSharedRefId(), "shared_ref")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ref -> show(((ContentData) ref).getSharedAssets()), error -> AppLogger.getInstance().log("OptionsOverlay",
                        EventConstants.LogLevel.WARN, "No options for {}: {}", playing.id, error));
    }

    public void show(List<ContentData> options) {
        List<ContentData> subscribed = new ArrayList<>();
        List<ContentData> unsubscribed = new ArrayList<>();
        // Each option lands in exactly one list, keeping its order from the shared assets.
        for (ContentData option : options) {
            (PurchaseChecker.isPurchased(option) ? subscribed : unsubscribed).add(option);
        }
        dialog = new Dialog(activity);
        // The layout must contain playback_overlay_list_layout, where OverlayViews finds the list
        // views and the close button.
        dialog.setContentView(R.layout.playback_overlay);
        OverlayViews views = new OverlayViews(dialog.findViewById(R.id.playback_overlay_list_layout));
        bindOverlay(subscribed, unsubscribed, views, activity);
        // The listener reads the dialog field when clicked, not when it is set.
        views.closeButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
