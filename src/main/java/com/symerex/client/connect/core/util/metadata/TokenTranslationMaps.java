package com.symerex.client.connect.core.util.metadata;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;

import app.content.resources.StringResources;

import java.util.HashMap;
import java.util.Map;

import app.metadata.tokens.Actors;
import app.metadata.tokens.AirDate;
import app.metadata.tokens.AirDateTime;
import app.metadata.tokens.AirDateTimeRange;
import app.metadata.tokens.Artist;
import app.metadata.tokens.AspectRatio;
import app.metadata.tokens.ChannelNumber;
import app.metadata.tokens.GenreToken;
import app.metadata.tokens.Network;
import app.metadata.tokens.RecordingExpiry;
import app.metadata.tokens.ReleaseYear;
import app.metadata.tokens.ReleaseYearOrDate;
import app.metadata.tokens.StartDate;
import app.metadata.tokens.ThumbnailFormat;
import app.metadata.tokens.WatchLabel;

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

    static {
        CONTENT_TOKENS.put("cast_crew", Actors.INSTANCE);
        CONTENT_TOKENS.put("air_date", AirDate.INSTANCE);
        CONTENT_TOKENS.put("air_date_time", AirDateTime.INSTANCE);
        CONTENT_TOKENS.put("air_date_time_range", AirDateTimeRange.INSTANCE);
        CONTENT_TOKENS.put("artist", Artist.INSTANCE);
        CONTENT_TOKENS.put("aspect_ratio", AspectRatio.INSTANCE);
        CONTENT_TOKENS.put("channel", ChannelNumber.INSTANCE);
        CONTENT_TOKENS.put("genre", GenreToken.INSTANCE);
        CONTENT_TOKENS.put("network", Network.INSTANCE);
        CONTENT_TOKENS.put("recording_expiration_time", RecordingExpiry.INSTANCE);
        CONTENT_TOKENS.put("start_date", StartDate.INSTANCE);
        CONTENT_TOKENS.put("release_year", ReleaseYear.INSTANCE);
        CONTENT_TOKENS.put("year", ReleaseYearOrDate.INSTANCE);
        CONTENT_TOKENS.put("watch_label", WatchLabel.INSTANCE);
    }

    /** Token per key, computed from a thumbnail holder. */
    public static final Map<String, ThumbnailToken> THUMBNAIL_TOKENS = new HashMap<>();

    static {
        THUMBNAIL_TOKENS.put("thumbnail_format", ThumbnailFormat.INSTANCE);
    }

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
                case "duration":
                    value = duration(content);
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

    /** The running time in whole minutes, e.g. "105 min"; null when it is unknown. */
    private static String duration(ContentData content) {
        long seconds = content.vod != null ? content.vod.duration : content.getEndTime() - content.getStartTime();
        return seconds >= 60 ? StringResources.getInstance().getString(R.string.duration_minutes, seconds / 60) : null;
    }

    private static String rating(ContentData content) {
        if (content.program != null) return content.program.child_protection_rating;
        if (content.recording != null) return content.recording.child_protection_rating;
        if (content.vod != null) return content.vod.child_protection_rating;
        return null;
    }
}
