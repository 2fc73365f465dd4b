/*
 * Chooses the text for a play action from the content's ref type, its type, whether it counts as a
 * movie, and any recent playback session stored for its id. Channels get a live-watch title,
 * shared refs get none, and other items get start, play or resume wording.
 */
package app.metadata.tokens;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import app.controller.AppUtils;
import app.content.CapabilityCheck;
import app.content.resources.StringResources;
import app.recents.PlaybackSession;

public final class WatchLabel implements TokenTranslationMaps.ContentToken {
    public static final WatchLabel INSTANCE = new WatchLabel();

    @Override
    public final Object call(Object obj) {
        ContentData contentData = (ContentData) obj;

        if ("channel".equalsIgnoreCase(contentData.refType)) {
            return AppManager.getContext().getString(R.string.watch_live_quinary_title);
        }
        if ("shared_ref".equalsIgnoreCase(contentData.refType)) {
            return "";
        }
        // findRecent is keyed by content id, and a null session means the item has no recent
        // playback.
        PlaybackSession session = AppManager.services.playbackSource().findRecent(contentData.id);
        boolean noSession = session == null;
        StringResources strings = StringResources.getInstance();
        if (noSession) {
            if (contentData.type == ContentData.Type.SERIES) {
                return strings.getString(R.string.start_watching_quinary_title);
            } else if (!AppUtils.hasItems(contentData.getCategory()) || !CapabilityCheck.matches("movies", contentData.getCategory())) {
                return strings.getString(R.string.play_episode_quinary_title);
            } else {
                return strings.getString(R.string.play_movie_quinary_title);
            }
        } else if (contentData.type == ContentData.Type.SERIES) {
            return strings.getString(R.string.resume_quinary_title);
        } else {
            // Completed sessions get a play title and unfinished ones a resume title, each split
            // into movie or episode wording.
            if (CapabilityCheck.matches("movies", contentData.getCategory())) {
                if (session.listItem.completed) {
                    return strings.getString(R.string.play_movie_quinary_title);
                }
                return strings.getString(R.string.resume_movie_quinary_title);
            } else if (session.listItem.completed) {
                return strings.getString(R.string.play_episode_quinary_title);
            } else {
                return strings.getString(R.string.resume_episode_quinary_title);
            }
        }
    }
}
