package app.sort;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.Comparator;

/**
 * Newest episode first, as the guide lists them: by season number, then episode number, highest
 * first (compared as numbers); items without numbers go last.
 */
public class EpisodeComparator implements Comparator<ContentData> {
    @Override
    public int compare(ContentData a, ContentData b) {
        int bySeason = compareNumbers(season(b), season(a));
        return bySeason != 0 ? bySeason : compareNumbers(episode(b), episode(a));
    }

    private static String season(ContentData content) {
        if (content.program != null) return content.program.season_number;
        if (content.vod != null) return content.vod.season_number;
        return content.sharedRef != null ? content.sharedRef.season_number : null;
    }

    private static String episode(ContentData content) {
        if (content.program != null) return content.program.episode_number;
        return content.vod != null ? content.vod.episode_number : null;
    }

    /** Compares two numbers given as text; a missing or non-numeric one counts as the lowest. */
    public static int compareNumbers(String a, String b) {
        return Long.compare(toNumber(a), toNumber(b));
    }

    private static long toNumber(String value) {
        try {
            return value == null ? Long.MIN_VALUE : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return Long.MIN_VALUE;
        }
    }
}
