/*
 * Combines the recorded and guide content of a season into one list sorted with EpisodeComparator,
 * keeping the first copy of each episode. It also adds the guide's unavailable episodes that match
 * no merged episode by ID or title key. Recorded content comes first, so when an episode is
 * duplicated, the recorded copy is the one kept.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.controller.AppUtils;
import app.sort.EpisodeComparator;

/**
 * Merges recorded and guide episodes into one sorted, deduplicated list, plus the guide's
 * unavailable episodes not already covered.
 */
public final class ContentMerger implements rx.functions.Func2
{
	public final SeriesContentLoader owner;

	public ContentMerger(SeriesContentLoader owner) {
		this.owner = owner;
	}

	@Override
	public final Object call(Object o, Object o1) {
		SeasonContent recordingContent = (SeasonContent) o;
		SeasonContent guideContent = (SeasonContent) o1;
		List<ContentData> allContents = new ArrayList<ContentData>();

		allContents.addAll(recordingContent.episodes);
		allContents.addAll(guideContent.episodes);

		List<ContentData> serverAggregate = new ArrayList<ContentData>();
		Set<String> contentTitleKeys = new HashSet<String>();
		Set<String> programIds = new HashSet<String>();

//		Deduplicate by title key, else by program ID
		for (ContentData contentData : allContents) {
			String contentTitleKey = contentData.getTitleKey();
			// This key is the attached recording's program ID when there is one, and otherwise the
			// content's own ID.
			String programId = contentData.recording != null ?
					contentData.recording.program_id : contentData.id;

			// When a title key is present it is the only key checked, so two items with different
			// title keys but the same program ID are both kept. An item with neither key is
			// dropped.
			if (AppUtils.hasText(contentTitleKey)) {
				if (!contentTitleKeys.contains(contentTitleKey)) {
					contentTitleKeys.add(contentTitleKey);
					serverAggregate.add(contentData);
				}
			} else if (AppUtils.hasText(programId)) {
				if (!programIds.contains(programId)) {
					programIds.add(programId);
					serverAggregate.add(contentData);
				}
			}
		}

		Collections.sort(serverAggregate, new EpisodeComparator());

		// The guide's unavailable episodes (its airings) are the ones considered here.
		List<ContentData> guideUnavailable = guideContent.unavailableEpisodes;
		List<ContentData> additionalUnavailable = new ArrayList<ContentData>();
		Set<String> mergedIds = new HashSet<String>();
		Set<String> mergedTitleKeys = new HashSet<String>();

//		Determine additional content
		if (AppUtils.hasItems(serverAggregate)) {
			for (ContentData contentData : serverAggregate) {
				mergedIds.add(contentData.id);
				if (AppUtils.hasText(contentData.getTitleKey())) {
					mergedTitleKeys.add(contentData.getTitleKey());
				}
			}
		}
		for (ContentData unavailable : guideUnavailable) {
			// Only non-blank title keys were added to the set, so an unavailable episode with no
			// title key can be excluded only by its ID.
			if (!(mergedIds.contains(unavailable.id) ||
					mergedTitleKeys.contains(unavailable.getTitleKey()))) {
				additionalUnavailable.add(unavailable);
			}
		}
		Collections.sort(additionalUnavailable, new EpisodeComparator());

		return new SeasonContent(serverAggregate, additionalUnavailable);
	}
}
