/*
 * Base presenter for rows that offer a way to play one content item: a VOD asset, a catch-up,
 * start-over or live program, or a recording. bindOption derives the title, second line, channel
 * name, rating, quality tag and asset id from the content's kind and writes them to the holder. It
 * then builds an info object, hands it to the subclass through bindDetails, and sets the row's
 * content description from it. Subclasses supply applyOption, which runs when the row is clicked,
 * and isTimeShiftAllowed, which gates the start-over case.
 */
package app.contentview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.VideoOnDemandData;

import app.controller.AppUtils;
import app.rules.ProgramTimes;
import app.tv.connect.core.content.features.ContentFeatureFlags;
import app.core.FeatureConfig;
import app.tv.core.platform.features.model.ChannelData;
import app.purchase.PurchaseChecker;
import app.content.CapabilityCheck;
import app.content.resources.StringResources;
import app.content.DateTexts;
import app.images.ImageLoader;
import app.vending.bridge.DateFormatUtils;

import java.util.Date;
import java.util.List;

/**
 * The only field is the string provider, taken from AppManager.services when an instance is built,
 * so those services must exist by then.
 */
public abstract class PlaybackOptionPresenter {

    /** Resources for XML UI strings */
    public final StringResources resourceProvider = AppManager.services.getStringResources();

    /** Applies the presenter's handler to the option. */
    public abstract void applyOption(final ContentData content, final boolean liveTVContentSwapPossible);

    /** Adds the collected details to the bound ViewHolder. */
    public abstract void bindDetails(final PlaybackOptionHolder holder, final info details);

    /** Returns whether time-shifting is allowed for a program or a live TV asset. */
    public abstract boolean isTimeShiftAllowed();

    /** Inflates the Playback Option overlay row. */
    public static View createOptionRow(final ViewGroup parent) {
        final Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot false, the parent only supplies layout params, so the returned view is
        // not yet added to parent and the caller must add it.
        return inflater.inflate(R.layout.playback_option_overlay_row, parent, false);
    }

    /** Checks locked status of the ContentData and updates the ViewHolder views. */
    public void bindOption(final PlaybackOptionHolder holder, final boolean isDiscreteRow, final ContentData content) {
        // isLocked is true when the user is in home or the content is allowed out of home. In that
        // case the icon is INVISIBLE, keeping its space. Otherwise it is VISIBLE.
        holder.getLockIcon().setVisibility(isLocked(content) ? View.INVISIBLE : View.VISIBLE);
        // Badge and protected label are reset on every bind. The completed-recording branch below
        // may show the protected label again.
        holder.getBadge().setVisibility(View.GONE);
        holder.getProtectedLabel().setVisibility(View.GONE);
        // The click handler passes isDiscreteRow as applyOption's liveTVContentSwapPossible
        // argument.
        holder.getContainer().setOnClickListener((view) -> applyOption(content, isDiscreteRow));

        // These defaults stay when no branch below matches. assetId starts as the content id and
        // is replaced only for individual recordings.
        String assetId = content.id;
        String serviceId = "";
        String title = "";
        String secondLine = "";
        String channelName = "";
        String qualityTag = "";
        String rating = "";

        // The vod check on refType runs before the type checks. A vod with null vod data keeps all
        // defaults.
        if (content.refType.equals("vod")) {
            final VideoOnDemandData video = content.vod;
            if (video != null) {
                final List<String> networks = content.networks;
                channelName = AppUtils.hasItems(networks) ?
                        networks.get(0) : content.network;

                qualityTag = video.media_aspect_ratio;
                rating = video.child_protection_rating;

                // expires is in seconds, and the long multiply gives the milliseconds Date
                // expects, for example 90 s becomes 90,000 ms.
                Date expires = new Date(video.expires * 1000L);
                String expirationTime = DateTexts.formatDate(expires);
                secondLine = resourceProvider.getTemplatedString(R.string.expiration_date_text,
                                ImmutableMap.of("{EXPIRATION_DATE}", expirationTime));
                title = resourceProvider.getString(R.string.play_option_vod_title);
                serviceId = "";
            }
        } else if (content.type == ContentData.Type.PROGRAM) {
            final ProgramData program = content.program;
            // content.program is used without a null check. An unknown channel id gives an empty
            // channel name rather than failing.
            final ChannelData channelData = AppManager.services.getChannelManager().getChannel(program.channel_id);
            channelName = (channelData != null) ? channelData.name : "";

            // The cases are tried in order: catch-up, then start-over, then live, and the first
            // match wins. A catch-up program never reaches start-over, and start-over also needs
            // the subclass's isTimeShiftAllowed.
            if (content.isCatchup()) {
                // Catch-up stays open for catchup_duration seconds past the end. For example,
                // end_time 1000 with duration 3600 gives 4600 s, then ×1000 for the Date.
                final long expireTimeSec = program.end_time + program.catchup_duration;
                serviceId = "";
                Date expires = new Date(expireTimeSec * 1000L);
                String expirationTime = DateTexts.formatDate(expires);
                secondLine = resourceProvider.getTemplatedString(R.string.expiration_date_text,
                        ImmutableMap.of("{EXPIRATION_DATE}", expirationTime));
                title = resourceProvider.getString(R.string.play_option_catchup_title);
            } else if (content.isStartOver() && isTimeShiftAllowed()) {
                final long restartTime = ProgramTimes.getRestartTime(program);
                serviceId = "";
                // Start-over shows the restart time as a clock time in h:mm a form, placed in the
                // same expiration template as catch-up.
                String expirationTime = DateFormatUtils.format("h:mm a", restartTime * 1000L);
                secondLine = resourceProvider.getTemplatedString(R.string.expiration_date_text,
                        ImmutableMap.of("{EXPIRATION_DATE}", expirationTime));
                title = resourceProvider.getString(R.string.play_option_catchup_title);
            } else if (content.isLive()) {
                serviceId = "";
                // Integer division truncates: 150 s left gives 2 minutes, and 59 s gives 0. An end
                // time already past gives zero or a negative count.
                long minutesLeft = (program.end_time - DateFormatUtils.nowSeconds()) / 60L;
                secondLine = resourceProvider.getTemplatedString(R.string.minutes_left_text,
                              ImmutableMap.of("{MINUTES_REMAINING}", String.valueOf(minutesLeft)));
                title = resourceProvider.getString(R.string.play_option_in_progress_program_title);
            } else {
                // A program that matches no case gets an empty title, but still receives the
                // quality tag and rating below.
                title = "";
            }

            qualityTag = program.media_aspect_ratio;
            rating = program.child_protection_rating;
            // The channel's aspect ratio fills in only when the program has none and the channel
            // was found.
            if (AppUtils.isEmpty(qualityTag) && channelData != null) {
                qualityTag = channelData.mediaAspectRatio;
            }
        } else if (content.type == ContentData.Type.INDIVIDUAL_RECORDING) {
            final Recording recording = content.recording;
            final ChannelData channelData = AppManager.services.getChannelManager().getChannel(recording.channel_id);
            channelName = (channelData != null) ? channelData.name : "";

            // Completed recordings are checked before in-progress ones. A recording that is
            // neither gets an empty title.
            if (RecordingUtils.INSTANCE.isCompleted(content)) {
                title = resourceProvider.getTemplatedString(R.string.play_option_completed_recording_title,
                        ImmutableMap.of("{CHANNEL_NAME}", channelName));
                // When expiry_time is 0, the second line shows the recording's profile name
                // instead of the translated expiry text.
                if (recording.expiry_time != 0L) {
                    secondLine = TokenTranslationMaps.translate("recording_expiration_time", content);

                    long expiresDiff = DateFormatUtils.daysUntil(recording.expiry_time * 1000L);
                    // Fewer than 3 days left highlights the subtitle and tags it true: 2 days
                    // highlights, 3 does not. No other path in this method changes that color or
                    // tag.
                    if (expiresDiff < 3) {
                        holder.getSubtitle().setTextColor(
                                CapabilityCheck.getColor(holder.getSubtitle().getContext(), R.color.highlight));
                        holder.getSubtitle().setTag(true);
                    }
                } else {
                    String profileName = RecordingUtils.INSTANCE.getProfileName(content);
                    secondLine = resourceProvider.getTemplatedString(R.string.by_profile_name_text,
                            ImmutableMap.of("{PROFILE_NAME}", profileName));
                }
                if (RecordingUtils.INSTANCE.isProtected(recording)) {
                    holder.getProtectedLabel().setVisibility(View.VISIBLE);
                    // serviceId takes the protected label's current text, which is passed into
                    // info.
                    serviceId = holder.getProtectedLabel().getText().toString();
                }
            } else if (RecordingUtils.INSTANCE.isInProgress(content)) {
                title = resourceProvider.getTemplatedString(R.string.play_option_in_progress_recording_title,
                        ImmutableMap.of("{CHANNEL_NAME}", channelName));
                String profileName = RecordingUtils.INSTANCE.getProfileName(content);
                secondLine = resourceProvider.getTemplatedString(R.string.by_profile_name_text,
                        ImmutableMap.of("{PROFILE_NAME}", profileName));
            } else {
                title = "";
            }

            qualityTag = recording.media_aspect_ratio;
            rating = recording.child_protection_rating;
            if (AppUtils.isEmpty(qualityTag) && channelData != null) {
                qualityTag = channelData.mediaAspectRatio;
            }

            // The asset id is rebuilt from the recording's program id, replacing content.id.
            assetId = AppUtils.buildId("recording", recording.program_id);
        }

        holder.title().setText(title);
        holder.getSubtitle().setText(secondLine);

        // An empty or missing rating is shown as the not-rated text, and that text is also what
        // info receives.
        if (!AppUtils.hasText(rating)) {
            rating = resourceProvider.getString(R.string.not_rated_text);
        }
        holder.getRating().setText(rating);

        // The tag is shown only when the feature is on and the ratio is exactly "16x9". qualityTag
        // then becomes the HD accessibility text. Otherwise it is cleared and the view kept
        // INVISIBLE.
        if (FeatureConfig.getInstance().isEnabled("show_video_quality_tag")
                && "16x9".equals(qualityTag)) {
            qualityTag = StringResources.getInstance().getString(R.string.accessibility_hd);
            holder.getQualityTag().setVisibility(View.VISIBLE);
        } else {
            qualityTag = "";
            holder.getQualityTag().setVisibility(View.INVISIBLE);
        }

        // This local is the negation of isLocked(content). It is true only when the user is out of
        // home and the content lacks the out-of-home flag, and that value goes into info.
        final boolean isLocked = !isLocked(content);

        final info
                details = new info(isLocked, PurchaseChecker.check(content), title, secondLine, qualityTag, channelName, serviceId, rating, assetId);

        bindProgress(holder, content);
        final ImageView iconView = holder.getIcon();
        ImageLoader.instance.loadImage(content, iconView, 0, 0);
        bindDetails(holder, details);
        // The content description is read from details after bindDetails has run.
        if (!AppManager.services.getAccessibilityManager().isScreenReaderOn()) {
            // The row only gets a content description while the screen reader is off.
            holder.getContainer().setContentDescription(details.contentDescription);
        }
    }

    /** Shows the watch progress of the content, or hides the bar when there is none. */
    public void bindProgress(final PlaybackOptionHolder holder, final ContentData content) {
        // getProgress returns two values: progress at index 0 and max at index 1. Zero or negative
        // progress hides the bar, so an item with progress 0 shows no bar.
        final int[] progressValues = CapabilityCheck.getProgress(content);
        final int progress = progressValues[0];
        final int max = progressValues[1];

        if (progress > 0) {
            holder.getProgressBar().setVisibility(View.VISIBLE);
            holder.getProgressBar().setMax(max);
            holder.getProgressBar().setProgress(progress);
        } else {
            holder.getProgressBar().setVisibility(View.GONE);
        }
    }

    /** Returns whether the user is in home or the content passes the out-of-home check. */
    public final boolean isLocked(final ContentData content) {
        // In home, this is true for any content. Out of home, it is true only for content flagged
        // available out of home.
        return AppManager.services.getEpgDmaManager().isUserInHome()
                || ContentFeatureFlags.isAvailableOutOfHome(content);
    }

}
