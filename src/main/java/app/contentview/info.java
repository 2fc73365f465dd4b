/*
 * Immutable description of one option row whose screen reader text is derived once, in the
 * constructor, from the shown fields.
 */
package app.contentview;

import app.controller.AppUtils;

/** What one option row shows, as the row's binder and the screen reader read it. */
public class info {
    public final boolean isLocked;
    public final boolean purchased;
    public final String title;
    public final String secondLine;
    public final String qualityTag;
    public final String channelName;
    public final String serviceId;
    public final String rating;
    public final String assetId;
    public final CharSequence contentDescription;

    public info(boolean isLocked, boolean purchased, String title, String secondLine, String qualityTag, String channelName,
                String serviceId, String rating, String assetId) {
        this.isLocked = isLocked;
        this.purchased = purchased;
        this.title = title;
        this.secondLine = secondLine;
        this.qualityTag = qualityTag;
        this.channelName = channelName;
        this.serviceId = serviceId;
        this.rating = rating;
        this.assetId = assetId;
        // Reads title, secondLine, channelName, qualityTag and rating in that order and skips null
        // or empty ones; for example title "News", secondLine null and channelName "One" give
        // "News, One". The lock, purchase, service and asset values are never read aloud.
        this.contentDescription = AppUtils.buildContentDescription(title, secondLine, channelName, qualityTag, rating);
    }
}
