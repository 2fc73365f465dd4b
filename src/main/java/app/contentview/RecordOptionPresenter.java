/*
 * Base presenter for the row that offers to record one program that is live or upcoming.
 * bindRecord reads the program and its channel, builds a title and optional subtitle from the
 * program's timing, and derives a quality tag and rating. It packs these into an info object for
 * the subclass's bindDetails, then sets the row's content description when the screen reader is
 * off. createRecordRow inflates the row layout without attaching it to the parent.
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
import com.symerex.client.connect.core.util.ImmutableMap;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;
import com.symerex.client.rest.data.ProgramData;

import app.controller.AppUtils;
import app.recordings.RecordOptionHolder;
import app.core.FeatureConfig;
import app.tv.core.platform.features.model.ChannelData;
import app.purchase.PurchaseChecker;
import app.content.DateTexts;
import app.content.resources.StringResources;
import app.images.ImageLoader;
import app.vending.bridge.DateFormatUtils;

public abstract class RecordOptionPresenter {

    /** Resources for XML UI strings */
    public final StringResources resourceProvider = AppManager.services.getStringResources();

    /** Adds the collected details to the bound ViewHolder. */
    public abstract void bindDetails(final RecordOptionHolder holder, final info details);

    /** Inflates the Record Rule overlay row. */
    public static View createRecordRow(final ViewGroup parent) {
        final Context context = parent.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.record_asset_option, parent, false);
    }

    /** Fills the record option row for a live or upcoming program. */
    public void bindRecord(final RecordOptionHolder holder, final ContentData content) {
        // content.program must be present. An unknown channel id gives an empty channel name.
        final ProgramData program = content.program;
        final ChannelData channelData = AppManager.services.getChannelManager().getChannel(program.channel_id);
        final String channelName = (channelData != null) ? channelData.name : "";

        String title = "";
        String secondLine = "";

        // A live program shows minutes left, and a program starting after now shows day, time and
        // channel. An ended program matches neither branch, so the title is empty and the
        // subtitle's text and visibility are left as they were.
        if (content.isLive()) {
            title = resourceProvider.getTemplatedString(R.string.record_option_in_progress_program_title,
                    ImmutableMap.of("{CHANNEL_NAME}", channelName));
            // Truncating division, for example 299 s left gives 4 minutes, and the count is passed
            // as a string to the format resource.
            long minutesLeft = (program.end_time - DateFormatUtils.nowSeconds()) / 60L;
            secondLine = resourceProvider.format(R.string.record_asset_options_live_subtitle, String.valueOf(minutesLeft));
            holder.getSubtitle().setText(secondLine);
            holder.getSubtitle().setVisibility(View.VISIBLE);
        } else if (program.start_time > DateFormatUtils.nowSeconds()) {
            // start_time is in seconds and both formatters take milliseconds, hence the ×1000.
            String date = DateTexts.formatDay(program.start_time * 1000L);
            String time = DateFormatUtils.format("h:mm a", program.start_time * 1000L);
            title = resourceProvider.getTemplatedString(R.string.record_option_upcoming_program_title,
                    ImmutableMap.of("{DAY}", date, "{TIME}", time, "{CHANNEL_NAME}", channelName));
            holder.getSubtitle().setVisibility(View.GONE);
        }

        holder.title().setText(title);

        String qualityTag = program.media_aspect_ratio;
        // The channel's ratio is used when the program has none. qualityTag is then replaced by the HD
        // text or "".
        final String aspectRatio = AppUtils.isEmpty(qualityTag) && channelData != null
                ? channelData.mediaAspectRatio : qualityTag;
        // The check uses aspectRatio, which includes the channel fallback. qualityTag itself is
        // overwritten in both branches. The hidden tag is GONE here, not INVISIBLE as in the
        // playback row.
        if (FeatureConfig.getInstance().isEnabled("show_video_quality_tag") && "16x9".equals(aspectRatio)) {
            qualityTag = resourceProvider.getString(R.string.accessibility_hd);
            holder.getQualityTag().setVisibility(View.VISIBLE);
        } else {
            qualityTag = "";
            holder.getQualityTag().setVisibility(View.GONE);
        }

        // The rating comes straight from the translated token, with no not-rated fallback.
        final String rating = TokenTranslationMaps
                .translate("parental_guidance_rating", content);
        holder.getRating().setText(rating);

        // info always receives false for this flag from this presenter.
        final boolean isLocked = false;

        // serviceId is always empty here, and the asset id is content.id unchanged.
        final info
                details = new info(isLocked, PurchaseChecker.check(content), title, secondLine, qualityTag, channelName, "", rating, content.id);

        final ImageView iconView = holder.getIcon();
        ImageLoader.instance.loadImage(content, iconView, 0, 0);
        bindDetails(holder, details);
        if (!AppManager.services.getAccessibilityManager().isScreenReaderOn()) {
            // The row only gets a content description while the screen reader is off.
            holder.getContainer().setContentDescription(details.contentDescription);
        }
    }
}
