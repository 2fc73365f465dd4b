package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import app.controller.AppUtils;
import app.recents.PlaybackSession;

/**
 * Matches a {@link ContentData episode} based on {@link PlaybackSession recents}
 */
public final class RecentEpisodeMatcher implements rx.functions.Func1
{
	public final List<ContentData> episodes;

	public RecentEpisodeMatcher(List<ContentData> episodes) {
		this.episodes = episodes;
	}

	/**
	 * The episodes list must not be empty, since its first item is read before matching. Only the
	 * first playback session is compared.
	 */
	@Override
	public final Object call(Object o) {
		List<PlaybackSession> recents = (List<PlaybackSession>) o;
//		Maybe there is nothing to match
		if (!AppUtils.hasItems(recents)) {
			// A null or empty recents list fails the stream instead of giving the first episode.
			throw new IllegalStateException("Unable to match recent history with episodes.");
		}

//		Return first episode if recents doesn't match anything
		ContentData previousEpisode = episodes.get(0);

//		Iterate through episodes until we find the correct one based on playback session
		for (ContentData episode : episodes) {
			if (episode.id.equals(recents.get(0).listItem.ref_id)) {
//				Completed: look for the closest available episode before it in the list
				if (recents.get(0).listItem.completed) {
					// Example: a completed match at index 3 starts the search at index 2 and walks
					// back to the first available episode.
					int position = episodes.indexOf(episode) - 1;

					// If every earlier episode is unavailable, position stays just before the
					// match, the check below fails and the matched episode is returned.
					for (int index = position; index >= 0; --index) {
						if (!episodes.get(index).isUnavailable()) {
							position = index;
							break;
						}
					}

//					Nothing precedes the matched episode
					if (position == -1) {
						return null;
					}

					if (!episodes.get(Math.max(position, 0)).isUnavailable()) {
						return episodes.get(Math.max(position, 0));
					}
				}
				previousEpisode = episode;
				break;
			}
		}
		return previousEpisode;
	}
}
