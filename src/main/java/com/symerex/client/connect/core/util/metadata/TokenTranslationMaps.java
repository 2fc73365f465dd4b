package com.symerex.client.connect.core.util.metadata;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

/**
 * Turns a metadata token key (e.g. "title", "cast_crew") into display text for a content item.
 * Keys map to the tokens in {@link #CONTENT_TOKENS}; a few plain fields are read directly.
 */
public final class TokenTranslationMaps {

    /** A token computed from a ContentData. */
    public interface ContentToken extends Func1<Object, Object> {
    }

    /** A token computed from a thumbnail holder. */
    public interface ThumbnailToken extends Func1<Object, Object> {
    }

    /** Token per key. */
    public static final Map<String, ContentToken> CONTENT_TOKENS = new HashMap<>();

    private TokenTranslationMaps() {
    }

    /** The text of the key for the content; "" when the key or its value is unknown. */
    public static String translate(String key, ContentData content) {
        Object value;
        ContentToken token = CONTENT_TOKENS.get(key);
        if (token != null) {
            value = token.call(content);
        } else {
            switch (key) {
                case "title":
                    value = content.title;
                    break;
                case "description":
                    value = content.getDescription();
                    break;
                case "season_and_episode":
                    value = seasonAndEpisode(content);
                    break;
                case "parental_guidance_rating":
                    value = rating(content);
                    break;
                default:
                    value = null;
                    break;
            }
        }
        return value == null ? "" : value.toString();
    }

    /** "S2 E5" from the program or on-demand item; only the known part when one is missing. */
    private static String seasonAndEpisode(ContentData content) {
        String season = null;
        String episode = null;
        if (content.program != null) {
            season = content.program.season_number;
            episode = content.program.episode_number;
        } else if (content.vod != null) {
            season = content.vod.season_number;
            episode = content.vod.episode_number;
        }
        StringBuilder sb = new StringBuilder();
        if (season != null && !season.isEmpty()) sb.append('S').append(season);
        if (episode != null && !episode.isEmpty()) sb.append(sb.length() > 0 ? " " : "").append('E').append(episode);
        return sb.toString();
    }

    private static String rating(ContentData content) {
        if (content.program != null) return content.program.child_protection_rating;
        if (content.recording != null) return content.recording.child_protection_rating;
        if (content.vod != null) return content.vod.child_protection_rating;
        return null;
    }
}
