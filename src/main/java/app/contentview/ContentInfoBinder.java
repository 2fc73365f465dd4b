/*
 * Fills a content-info holder from one content item in a single pass. It builds a heading from the
 * show name or title plus a time suffix, and an optional season, episode and title line. It adds a
 * token-formatted metadata line, the description, a credits label, a cast block and the channel
 * logo. Text comes from token translation and formatting helpers rather than from fields read
 * directly, and views with nothing to show are set to GONE. On a television with the screen reader
 * on, focus can move to the heading after binding.
 */
package app.contentview;

import android.view.View;
import android.widget.TextView;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.metadata.tokens.TokenFormatter;
import app.content.CapabilityCheck;
import app.content.resources.StringResources;
import app.images.ImageLoader;

import java.util.List;

/**
 * Binds {@link ContentData} to {@link ContentInfoHolder}
 */
public class ContentInfoBinder {

    /**
     * content.refType and content.getCategories() are dereferenced with no null check, so both
     * must be present before bind is called.
     */
    public void bind(final ContentInfoHolder viewHolder, final ContentData content) {
        final TextView airDate = viewHolder.getAirDate();

        final StringBuilder airDateSb;
        // Non-series TV content leads with the show name and puts season, episode and title in the
        // channel name view. Everything else leads with content.title.
        if (!content.refType.equals("series") && content.getCategories().contains("tv")) {
            airDateSb = new StringBuilder(content.getShowName());
            final TextView channelName = viewHolder.getChannelName();
            String seasonAndEpisode = TokenTranslationMaps.translate("season_and_episode", content);
            String showTitle = TokenTranslationMaps.translate("title", content);
            final StringBuilder channelNameSb = new StringBuilder("");

            // Season and episode alone are never shown: if the title is empty, the else branch
            // below hides the view and the partly built text is dropped.
            if (AppUtils.hasText(seasonAndEpisode)) {
                channelNameSb.append(seasonAndEpisode);
                channelNameSb.append(' ');
            }
            if (AppUtils.hasText(showTitle)) {
                channelNameSb.append(showTitle);
                channelName.setVisibility(View.VISIBLE);
                channelName.setText(channelNameSb.toString());
            } else {
                channelName.setVisibility(View.GONE);
            }
        } else {
            viewHolder.getChannelName().setVisibility(View.GONE);
            airDateSb = new StringBuilder(content.title);
        }

        // The suffix is appended to whichever lead text the branch above chose, the show name or
        // content.title.
        airDateSb.append(CapabilityCheck.getTimeSuffix(content));
        airDate.setText(airDateSb.toString());

        if (AppManager.isTelevision() && AppManager.services.getAccessibilityManager().isScreenReaderOn()) {
            final List<String> networks = content.networks;
            // Focus is requested only when the network list is empty or has more than one entry.
            // Exactly one network leaves focus alone. post() queues the request to run later on
            // the view's thread instead of during binding.
            if (AppUtils.isEmpty(networks) || (networks.size() > 1)) {
                airDate.post(() -> airDate.requestFocus());
            }
        }

        final ContentData.ContentType contentType = content.contentType;
        // Movies show year, genre, rating and duration. Every other content type shows channel,
        // genre and rating. TokenFormatter fills each braced token from the content.
        viewHolder.getMetadata().setText(TokenFormatter.format(content,
                contentType == ContentData.ContentType.MOVIE
                        ? "{year} • {genre} • {parental_guidance_rating} • {duration}"
                        : "{channel} • {genre} • {parental_guidance_rating}"));

        viewHolder.getDescription().setText(TokenTranslationMaps.translate("description", content));

        // The label is chosen by the same movie check: director text for movies, writers text for
        // everything else.
        viewHolder.getCreditsLabel().setText(StringResources.getInstance()
                .getString(contentType == ContentData.ContentType.MOVIE ? R.string.content_info_director : R.string.content_info_writers));

        // Credits are cleared on each bind and not filled here, so text from a previously bound
        // item never stays in this view.
        viewHolder.getCredits().setText("");

        final String cast = TokenTranslationMaps.translate("cast_crew", content);
        if (AppUtils.hasText(cast)) {
            viewHolder.getCastContainer().setVisibility(View.VISIBLE);
            viewHolder.getCast().setText(cast);
        } else {
            viewHolder.getCastContainer().setVisibility(View.GONE);
        }

        ImageLoader.instance.loadLogo(content, viewHolder.getLogo(), null, R.integer.epg_channel_logo_height,
                R.integer.epg_channel_logo_width);
    }
}
