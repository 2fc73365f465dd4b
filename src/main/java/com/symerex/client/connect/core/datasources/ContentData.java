package com.symerex.client.connect.core.datasources;

import app.tv.core.platform.features.model.ChannelData;

import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRefBaseObject;
import com.symerex.client.util.ServerClock;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * One content item as the UI shows it: a channel, program, recording, series, on-demand item,
 * shared reference, tile or offer, with the REST object it was made from. Built by
 * {@link app.core.ContentDataFactory}. Times are epoch seconds.
 */
public class ContentData {

    /**
     * What the item is. The details navigator routes by ordinal (0 network, 1/2/10 no details,
     * 5/7 series, 6 recording), so the order must stay.
     */
    public enum Type {
        NETWORK,
        CHANNEL,
        PROGRAM,
        VOD,
        TILE,
        SERIES,
        INDIVIDUAL_RECORDING,
        SERIES_RECORDING,
        SHARED_REF,
        EXTERNAL,
        OFFER
    }

    /** The order matters: the navigator routes ordinal 0 (EPISODE) to the content screen. */
    public enum ContentType {
        EPISODE,
        MOVIE,
        OTHER
    }

    public String id;
    public String title;
    /** REST ref type of the item: "program", "channel", "vod", "series", "shared_ref", ... */
    public String refType;
    public Type type;
    public ContentType contentType = ContentType.OTHER;
    public String recordingType;
    public String seriesId;
    public String network;
    public List<String> networks;
    public String inventoryId;
    /** Air time used when no richer data source is attached. */
    public long timestamp;
    public ContentDataSource.Type sourceType;
    public String sku;
    public String thumbnailId;
    public String thumbnailFormat;

    public ChannelData channel;
    public ProgramData program;
    public Recording recording;
    public SeriesData series;
    public SeriesRecording seriesRecording;
    public VideoOnDemandData vod;
    public SharedRefBaseObject sharedRef;
    public Tile tile;
    public app.vending.Offer offer;
    /** Programs and on-demand items grouped under a shared reference. */
    public List<ContentData> sharedAssets;

    private static long now() {
        return ServerClock.getInstance().currentTimeMillis() / 1000;
    }

    public String getName() {
        return title;
    }

    public String getDescription() {
        if (program != null) return program.description;
        if (recording != null) return recording.description;
        if (vod != null) return vod.description;
        if (series != null) return series.description;
        if (sharedRef != null) return sharedRef.description;
        if (tile != null) return tile.description;
        return null;
    }

    public String getChannelId() {
        if (program != null) return program.channel_id;
        if (recording != null) return recording.channel_id;
        if (channel != null) return channel.id;
        if (seriesRecording != null) return seriesRecording.channel_id;
        return null;
    }

    public String getSeriesName() {
        if (program != null) return program.series_name;
        if (recording != null) return recording.series_name;
        if (vod != null) return vod.series_name;
        if (series != null) return series.name;
        if (sharedRef != null) return sharedRef.series_name;
        if (seriesRecording != null) return seriesRecording.name;
        return null;
    }

    /** The series name for episodes, otherwise the title. */
    public String getShowName() {
        String seriesName = getSeriesName();
        return seriesName != null && !seriesName.isEmpty() ? seriesName : title;
    }

    /** The shared reference the item belongs to, or null. */
    public String getSharedId() {
        if (sharedRef != null) return sharedRef.id;
        if (program != null) return program.shared_ref_id;
        if (recording != null) return recording.shared_ref_id;
        if (vod != null) return vod.shared_ref_id;
        return null;
    }

    public String getSharedRefId() {
        return getSharedId();
    }

    /** The item's categories (e.g. "movies", "tv"); never null. */
    public List<String> getCategories() {
        List<String> categories = null;
        if (program != null) categories = program.category;
        else if (recording != null) categories = recording.category;
        else if (vod != null) categories = vod.category;
        else if (series != null) categories = series.category;
        return categories != null ? categories : Collections.emptyList();
    }

    public List<String> getCategory() {
        return getCategories();
    }

    public List<ContentData> getSharedAssets() {
        return sharedAssets;
    }

    /** The loaded details of a shared reference: its assets; null until they are loaded. */
    public List<ContentData> getDetails() {
        return sharedAssets;
    }

    /** Key that matches airings and recordings of the same title. */
    public String getTitleKey() {
        String name = title != null ? title : getSeriesName();
        return name == null ? null : name.trim().toLowerCase(Locale.US);
    }

    public long getStartTime() {
        if (program != null) return program.start_time;
        if (recording != null) return recording.start_time;
        return timestamp;
    }

    public long getEndTime() {
        if (program != null) return program.end_time;
        if (recording != null) return recording.end_time;
        return 0;
    }

    /** A program on air now. */
    public boolean isAiring() {
        if (program == null) return false;
        long now = now();
        return program.start_time <= now && now < program.end_time;
    }

    public boolean isLive() {
        return type == Type.CHANNEL || isAiring();
    }

    /** A program that has ended and is still inside its catch-up window. */
    public boolean isCatchup() {
        if (program == null || !program.is_catchup_enabled) return false;
        long now = now();
        return program.end_time <= now && now < program.end_time + program.catchup_duration;
    }

    /** A program on air now that can be watched from its start. */
    public boolean isStartOver() {
        return isAiring() && program.is_startover_enabled;
    }

    public boolean isFuture() {
        return getStartTime() > now();
    }

    public boolean isRecording() {
        return type == Type.INDIVIDUAL_RECORDING && recording != null;
    }

    /** An on-demand item, loaded or (as a tile) not yet. */
    public boolean isVod() {
        return vod != null || type == Type.VOD;
    }

    public boolean isVodContent() {
        return isVod();
    }

    public boolean isPlayable() {
        if (type == Type.CHANNEL) return true;
        if (recording != null) return recording.recording_start_time > 0 && recording.recording_start_time <= now();
        if (vod != null) {
            long now = now();
            return vod.start_of_availability <= now && (vod.expires == 0 || now < vod.expires);
        }
        if (program != null) return isLive() || isCatchup();
        if (sharedAssets != null) {
            for (ContentData asset : sharedAssets) {
                if (asset.isPlayable()) return true;
            }
        }
        return false;
    }

    public boolean isUnavailable() {
        return !isPlayable();
    }
}
