/*
 * Turns the REST and guide objects (programs, channels, recordings, series recording rules,
 * series, on-demand items, shared references and curated tiles) into ContentData. Each builder
 * sets the kind, the ref type string, the id, the title and the source object, and most of them
 * derive a movie, episode or other classification through one shared helper. It also keeps a
 * per-type registry of content data sources, formats epoch-second air dates, wraps program
 * responses and series lookups as Rx streams, and groups programs into seasons.
 */
package app.core;

import app.media.client.core.common.comparators.SeasonInfoComparator;
import app.media.client.core.common.content.model.SeasonInfo;
import app.search.api.ResponseList;
import app.search.api.SeriesToContentResult;
import app.tv.core.platform.features.model.ChannelData;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.aggregator.rest.Tile;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.rest.MobiRestConnector;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.ProgramsResponse;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefMemberAsset;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Observable;

/**
 * Builds {@link ContentData} from the REST objects, formats air dates, and holds the content data
 * sources by type. Times are epoch seconds.
 */
public final class ContentDataFactory {

    /**
     * An EnumMap allows at most one source per type. EnumMap is not thread-safe, so every read and
     * write locks on the map itself.
     */
    private static final Map<ContentDataSource.Type, ContentDataSource<?>> DATA_SOURCES =
            new EnumMap<>(ContentDataSource.Type.class);

    private ContentDataFactory() {
    }

    /** The source registered for the type, or null. */
    public static ContentDataSource getDataSource(ContentDataSource.Type type) {
        synchronized (DATA_SOURCES) {
            return DATA_SOURCES.get(type);
        }
    }

    /** Registers the source under its own type, replacing an earlier one. */
    public static void putDataSource(ContentDataSource<?> source) {
        synchronized (DATA_SOURCES) {
            DATA_SOURCES.put(source.type, source);
        }
    }

    /** "M/d/yyyy" of the air date, or of the availability when there is no air date; "" if neither. */
    public static String formatAirDate(long airDate, long availability) {
        // A positive air date wins; otherwise the availability time is used. For example, airDate
        // 0 and availability 86400 formats the availability, and both at 0 or below give "".
        return format("M/d/yyyy", airDate > 0 ? airDate : availability);
    }

    /** The year of the air date, or of the availability when there is no air date; "" if neither. */
    public static String formatAirYear(long airDate, long availability) {
        return format("yyyy", airDate > 0 ? airDate : availability);
    }

    private static String format(String pattern, long seconds) {
        // Seconds are multiplied by 1000 because Date takes milliseconds. No time zone is set, so
        // the device's default zone decides the day. A new formatter is built on each call, so no
        // SimpleDateFormat instance is shared between threads.
        return seconds > 0 ? new SimpleDateFormat(pattern, Locale.US).format(new Date(seconds * 1000)) : "";
    }

    public static ContentData fromProgram(ProgramData program) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.PROGRAM;
        data.refType = "program";
        data.id = program.id;
        data.title = program.name;
        data.program = program;
        data.seriesId = program.series_id;
        data.networks = program.provider_networks;
        data.timestamp = program.start_time;
        // A category such as "TV Movies" makes this MOVIE even when the program has a series id.
        data.contentType = contentType(program.category, program.series_id);
        return data;
    }

    public static ContentData fromChannel(ChannelData channel) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.CHANNEL;
        data.refType = "channel";
        data.id = channel.id;
        data.title = channel.name;
        data.channel = channel;
        data.network = channel.network;
        return data;
    }

    /** The programs of each response, an empty list when it has none. */
    public static Observable<List<ProgramData>> toProgramList(Observable<ProgramsResponse> responses) {
        // A null program list becomes an empty list, so subscribers never need a null check.
        return responses.map(response -> response.programs != null ? response.programs : Collections.<ProgramData>emptyList());
    }

    public static ContentData fromRecording(Recording recording) {
        // With no program, the classification falls back to the recording's own categories.
        return fromRecording(recording, null);
    }

    /** A recording, with the program it records when known. */
    public static ContentData fromRecording(Recording recording, ProgramData program) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.INDIVIDUAL_RECORDING;
        data.refType = "recording";
        data.recordingType = "individual";
        data.id = recording.id;
        data.title = recording.name;
        data.recording = recording;
        data.program = program;
        data.seriesId = recording.series_id;
        data.timestamp = recording.start_time;
        // The program's categories are preferred over the recording's when a program is supplied.
        data.contentType = contentType(program != null ? program.category : recording.category, recording.series_id);
        return data;
    }

    /** A series recording rule; its id is the series id, so details open on the series. */
    public static ContentData fromSeriesRecording(SeriesRecording seriesRecording) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.SERIES_RECORDING;
        data.refType = "series";
        data.recordingType = "series";
        // Both the id and the seriesId hold the series id, and the classification is fixed to
        // EPISODE without reading any categories.
        data.id = seriesRecording.series_id;
        data.title = seriesRecording.name;
        data.seriesRecording = seriesRecording;
        data.seriesId = seriesRecording.series_id;
        data.contentType = ContentData.ContentType.EPISODE;
        return data;
    }

    public static ContentData fromSeries(SeriesData series) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.SERIES;
        // A null or empty series type falls back to "series"; any other value is used as it
        // stands.
        data.refType = series.type != null && !series.type.isEmpty() ? series.type : "series";
        data.id = series.id;
        data.title = series.name;
        data.series = series;
        data.seriesId = series.id;
        data.network = series.network;
        data.timestamp = series.latest_original_air_date;
        data.contentType = contentType(series.category, series.id);
        return data;
    }

    /** An on-demand inventory item. */
    public static ContentData fromInventory(VideoOnDemandData vod) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.VOD;
        data.refType = "vod";
        data.id = vod.id;
        data.title = vod.name;
        data.vod = vod;
        data.seriesId = vod.series_id;
        data.network = vod.network;
        data.timestamp = vod.original_air_date;
        data.contentType = contentType(vod.category, vod.series_id);
        return data;
    }

    /** A shared reference with its program and on-demand assets as shared assets. */
    public static ContentData fromSharedRef(SharedRef sharedRef) {
        ContentData data = new ContentData();
        data.type = ContentData.Type.SHARED_REF;
        data.refType = "shared_ref";
        data.id = sharedRef.id;
        data.title = sharedRef.name;
        data.sharedRef = sharedRef;
        data.seriesId = sharedRef.series_id;
        data.network = sharedRef.network;
        data.timestamp = sharedRef.original_air_date;
        // When assets is null, sharedAssets is left unset. Null members, and assets with neither a
        // program nor an on-demand item, are skipped. When an asset has both, the program is used.
        if (sharedRef.assets != null) {
            List<ContentData> assets = new ArrayList<>();
            for (SharedRefMemberAsset member : sharedRef.assets) {
                SharedRefMemberAsset.Asset asset = member == null ? null : member.asset;
                if (asset != null && asset.program != null) {
                    assets.add(fromProgram(asset.program));
                } else if (asset != null && asset.vod != null) {
                    assets.add(fromInventory(asset.vod));
                }
            }
            data.sharedAssets = assets;
        }
        // The first shared asset decides the classification. With no usable assets, only the
        // series id decides, giving EPISODE or OTHER.
        data.contentType = data.sharedAssets != null && !data.sharedAssets.isEmpty()
                ? data.sharedAssets.get(0).contentType
                : contentType(null, sharedRef.series_id);
        return data;
    }

    /** The series with the given comma-separated ids, as one list of content. */
    @SuppressWarnings("unchecked")
    public static Observable<ResponseList> loadByIds(String seriesIds) {
        return AppManager.services.getGuideApi().getSeriesDetails(MobiRestConnector.CACHE_TIME_DEFAULT, seriesIds)
                .flatMap(SeriesToContentResult.INSTANCE);
    }

    /** One season per season number of the programs, with its program count; newest season first. */
    public static List<SeasonInfo> toSeasonList(List<ProgramData> programs) {
        // Counts the programs for each season number and skips null or empty numbers.
        // LinkedHashMap keeps the order in which seasons are first seen. For example, seasons "2",
        // "1", "2" give {"2": 2, "1": 1}.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (ProgramData program : programs) {
            if (program.season_number != null && !program.season_number.isEmpty()) {
                Integer count = counts.get(program.season_number);
                counts.put(program.season_number, count == null ? 1 : count + 1);
            }
        }
        List<SeasonInfo> seasons = new ArrayList<>();
        for (Map.Entry<String, Integer> season : counts.entrySet()) {
            seasons.add(new SeasonInfo(season.getKey(), season.getValue(), true));
        }
        // The comparator sets the final order. Collections.sort is stable, so seasons the
        // comparator treats as equal keep their first-seen order.
        Collections.sort(seasons, new SeasonInfoComparator());
        return seasons;
    }

    /** A curated tile, typed by its ref_type. */
    public static ContentData fromTile(Tile tile) {
        ContentData data = new ContentData();
        // The kind comes from the mapped ref_type, while refType keeps the raw string unchanged.
        data.type = tileType(tile.ref_type);
        data.refType = tile.ref_type;
        data.id = tile.ref_id;
        data.title = tile.name;
        data.tile = tile;
        data.network = tile.network;
        return data;
    }

    private static ContentData.Type tileType(String refType) {
        if (refType == null) return ContentData.Type.TILE;
        // Lowercasing with Locale.US makes the match case-insensitive regardless of the device
        // locale, so "Shared_Ref" gives SHARED_REF. Null and unknown values give TILE.
        switch (refType.toLowerCase(Locale.US)) {
            case "network": return ContentData.Type.NETWORK;
            case "channel": return ContentData.Type.CHANNEL;
            case "program": return ContentData.Type.PROGRAM;
            case "vod": return ContentData.Type.VOD;
            case "series": return ContentData.Type.SERIES;
            case "recording": return ContentData.Type.INDIVIDUAL_RECORDING;
            case "shared_ref": return ContentData.Type.SHARED_REF;
            case "external": return ContentData.Type.EXTERNAL;
            case "offer": return ContentData.Type.OFFER;
            default: return ContentData.Type.TILE;
        }
    }

    /** MOVIE when a category names movies, EPISODE when the item belongs to a series, else OTHER. */
    private static ContentData.ContentType contentType(List<String> categories, String seriesId) {
        // Categories are checked before the series id, so a movie category wins over a series id.
        // Null category entries are skipped, and an empty series id counts as having no series.
        if (categories != null) {
            for (String category : categories) {
                if (category != null && category.toLowerCase(Locale.US).contains("movies")) {
                    return ContentData.ContentType.MOVIE;
                }
            }
        }
        return seriesId != null && !seriesId.isEmpty() ? ContentData.ContentType.EPISODE : ContentData.ContentType.OTHER;
    }
}
