/*
 * Builds the content-description payload attached to log events: a flat set of string fields,
 * serialized by Gson, that name the asset, channel, series, recording options and ordering source
 * of what the user picked. The full update overloads start from resetContentInfo, so any field a
 * source leaves untouched falls back to an "NA"-style placeholder. They then fill the fields from
 * a channel and program, a VOD and series, a ContentData model, a recording or a series recording.
 * The recording overloads convert their input through ContentDataFactory, run the ContentData
 * overload and then override particular fields, while the last overload only patches recording
 * fields onto the current state. Channel names and networks come from AppManager's channel
 * manager, and series-recording status comes from RecordingUtils.INSTANCE.
 */
package com.symerex.client.connect.core.log.event.payload;

import com.google.gson.annotations.SerializedName;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;
import com.symerex.client.rest.data.Recording;
import com.symerex.client.rest.data.SeriesData;
import com.symerex.client.rest.data.SeriesRecording;
import com.symerex.client.rest.data.VideoOnDemandData;
import com.symerex.client.rest.data.sharedref.SharedRefBaseObject;

import app.controller.AppUtils;
import app.core.common.base.feature.logging.LogPayload;
import app.logging.AppLogger;
import app.tv.core.platform.features.model.ChannelData;
import app.core.ContentDataFactory;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class ContentInfo extends LogPayload {
    /**
     * Gson writes each public field under the key in its SerializedName annotation, so renaming a
     * Java field does not change the logged key. Every value is a String, and "NA" is the usual
     * placeholder for unknown data.
     */
    @SerializedName("content_name")
    public String   ContentName;
    @SerializedName("content_type")
    public String   ContentType;
    @SerializedName("asset_id")
    public String   AssetID;
    @SerializedName("asset_type")
    public String   AssetType;
    @SerializedName("program_id")
    public String   ProgramID;
    @SerializedName("media_id")
    public String   MediaID;
    /**
     * Holds the post-roll duration as text. It resets to "0" rather than "NA", so a payload with
     * no recording reports zero extra time.
     */
    @SerializedName("recording_options_extra_time")
    public String   RecordingOptionExtraTime;
    /**
     * Holds "All" when the series recording allows repeats and "New Only" otherwise, as set by the
     * series-recording update. It is "NA" otherwise.
     */
    @SerializedName("recording_options_episodes")
    public String   RecordingOptionEpisodes;
    /**
     * Set only by the series-recording update, which copies the caller's channel-id text verbatim
     * when that text is non-empty.
     */
    @SerializedName("recording_options_channels")
    public String   RecordingOptionChannels;
    @SerializedName("series_id")
    public String   SeriesID;
    @SerializedName("episode_series_id")
    public String   EpisodeSeriesID;
    @SerializedName("series_name")
    public String   SeriesName;
    @SerializedName("episode_series_name")
    public String   EpisodeSeriesName;
    /**
     * Serialized as "channel_name" even though the field is named LiveChannelName. The
     * series-recording update may put several joined channel names here.
     */
    @SerializedName("channel_name")
    public String   LiveChannelName;
    @SerializedName("channel_id")
    public String   ChannelId;
    /**
     * Holds "0" for live content, the numeric duration as text for VOD, series and recordings, "NA
     * - Series" for series recordings, and "" after a reset.
     */
    @SerializedName("content_duration")
    public String   ContentDuration;
    @SerializedName("genre")
    public String   Genre;
    @SerializedName("content_network")
    public String   ContentNetwork;
    @SerializedName("content_provider_id")
    public String   ContentProviderID;
    @SerializedName("content_sort_source")
    public String   ContentOrderingSource;


    /**
     * When the source has no shared reference id, the update methods build one as "mobi:" plus a
     * program, VOD or model id. For example, a program with id p1 and an empty shared_ref_id gives
     * "mobi:p1".
     */
    @SerializedName("shared_ref_id")
    public String   SharedRefID;

    /**
     * Holds "yes" or "no" once a series-recording check has run. It stays "" after a reset when no
     * branch decides it, which keeps it distinct from an explicit "no".
     */
    @SerializedName("series_recording")
    public String   IsSeriesRecording;
    @SerializedName("recording_type")
    public String   RecordingType;
    @SerializedName("recording_id")
    public String   RecordingID;

    /**
     * Display labels for where a piece of content was reached from. The label text is exposed
     * through the public mValue field.
     */
    public enum ReferrerCategoryType {
        SEARCH("Search"),
        DEVICE_SEARCH("Device Search"),
        FEATURE_PAGE("Feature Page"),
        BROWSE_MOVIES("Browse (Movies)"),
        BROWSE_SHOWS("Browse (Shows)"),
        NETWORK("Network"),
        LIVE_EPG("Live EPG"),
        CATCHUP_EPG("Catchup EPG"),
        RECORDINGS("Recordings"),
        RELATED_CONTENT("Related Content"),
        SUB_NAV_CHILD_PAGE("Sub-Navigation Child Page"),
        IN_APP("In app"),
        DEEPLINK_REMOTE_CONTROL("Deep Link/Remote Control"),
        DEEPLINK_ANDROID_TV_DEVICE_SEARCH("Deep Link/Android TV Device Search"),
        DEEPLINK_CLOUD_TO_CLOUD("Deep Link/Cloud to Cloud");

        public final String mValue;
        ReferrerCategoryType(String value){
            mValue = value;
        }
    }

    /**
     * Labels for how the content was ordered or surfaced. The update methods write getValue() into
     * ContentOrderingSource, and ORGANIC is the fallback whenever no source is given.
     */
    public enum Source {
        MARKETING_TILE("Marketing Tile"),
        RECOMMENDATION_TILE("Recommendation Tile"),
        RELATED_CONTENT("Related Content"),
        ORGANIC("Organic");
        private final String mValue;
        Source(String value){
            mValue = value;
        }

        public String getValue()
        {
            return mValue;
        }
    }


    /**
     * Starting from the reset placeholders means no field is null until an update copies a null
     * value in from its source.
     */
    public ContentInfo() {
        resetContentInfo();
    }


    /**
     * Two payloads are equal when all 24 fields declared in this class match, with nulls compared
     * by Objects.equals. The exact-class check means a subclass instance never equals a
     * ContentInfo.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if ((obj == null) || (obj.getClass() != ContentInfo.class)) return false;

        ContentInfo rhs = (ContentInfo) obj;

        return (Objects.equals(this.ContentName, rhs.ContentName)) &&
                (Objects.equals(this.AssetID, rhs.AssetID)) &&
                (Objects.equals(this.ChannelId, rhs.ChannelId)) &&
                (Objects.equals(this.LiveChannelName, rhs.LiveChannelName)) &&
                (Objects.equals(this.ProgramID, rhs.ProgramID)) &&
                (Objects.equals(this.MediaID, rhs.MediaID)) &&
                (Objects.equals(this.Genre, rhs.Genre)) &&
                (Objects.equals(this.ContentNetwork, rhs.ContentNetwork)) &&
                (Objects.equals(this.ContentProviderID, rhs.ContentProviderID)) &&
                (Objects.equals(this.ContentType, rhs.ContentType)) &&
                (Objects.equals(this.SeriesName, rhs.SeriesName)) &&
                (Objects.equals(this.EpisodeSeriesName, rhs.EpisodeSeriesName)) &&
                (Objects.equals(this.SeriesID, rhs.SeriesID)) &&
                (Objects.equals(this.EpisodeSeriesID, rhs.EpisodeSeriesID)) &&
                (Objects.equals(this.ContentDuration, rhs.ContentDuration)) &&
                (Objects.equals(this.ContentOrderingSource, rhs.ContentOrderingSource)) &&
                (Objects.equals(this.AssetType, rhs.AssetType)) &&
                (Objects.equals(this.IsSeriesRecording, rhs.IsSeriesRecording)) &&
                (Objects.equals(this.RecordingID, rhs.RecordingID)) &&
                (Objects.equals(this.RecordingType, rhs.RecordingType)) &&
                (Objects.equals(this.RecordingOptionEpisodes, rhs.RecordingOptionEpisodes)) &&
                (Objects.equals(this.RecordingOptionChannels, rhs.RecordingOptionChannels)) &&
                (Objects.equals(this.RecordingOptionExtraTime, rhs.RecordingOptionExtraTime)) &&
                (Objects.equals(this.SharedRefID, rhs.SharedRefID));
    }

    /**
     * Hashes the same 24 fields that equals compares, so equal payloads always produce equal hash
     * codes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(
                ContentName, ChannelId, AssetID, LiveChannelName, ProgramID, MediaID, Genre,
                ContentNetwork, ContentProviderID, ContentType, SeriesName, EpisodeSeriesName,
                SeriesID, EpisodeSeriesID, ContentDuration, ContentOrderingSource, AssetType,
                IsSeriesRecording, RecordingID, RecordingType, RecordingOptionEpisodes,
                RecordingOptionChannels, RecordingOptionExtraTime, SharedRefID);
    }


    /**
     * VOD tiles go through the VOD overload with no series. Recommendation, marketing and
     * recently-recorded tiles are written, with their own ordering-source label, into the
     * contentInfo held by AppLogger.getInstance(). Every other tile goes through the ContentData
     * overload with an empty source, which becomes "Organic".
     */
    public void fillTileSelectedContentInfo(ContentData model) {
        ContentDataSource.Type type = model.sourceType;
        if (model.isVodContent()) {
            update(model.vod, null);
        } else if (type == ContentDataSource.Type.PROFILE_RECOMMENDATION) {
            AppLogger.getInstance().contentInfo.update(model, ContentInfo.Source.RECOMMENDATION_TILE.getValue());
        } else if (type == ContentDataSource.Type.MARKETING) {
            AppLogger.getInstance().contentInfo.update(model, ContentInfo.Source.MARKETING_TILE.getValue());
        } else if (type == ContentDataSource.Type.RECENTLY_RECORDED) {
            AppLogger.getInstance().contentInfo.update(model, "Recording Tile");
        } else {
            update(model, "");
        }
    }

    /**
     * Resetting will be performed before applying the new settings (see the update methods).
     */
    public final void resetContentInfo() {
        this.ContentName = "NA";
        this.ContentType = "NA";
        this.ChannelId = "";
        this.AssetID = "NA";
        this.AssetType = "NA";
        this.ProgramID = "NA";
        this.MediaID = "NA";
        this.RecordingOptionExtraTime = "0";
        this.RecordingOptionEpisodes = "NA";
        this.RecordingOptionChannels = "NA";
        this.SeriesID = "NA";
        this.EpisodeSeriesID = "NA";
        this.SeriesName = "NA";
        this.EpisodeSeriesName = "NA";
        this.LiveChannelName = "NA";
        this.ContentDuration = "";
        this.Genre = "NA";
        this.ContentNetwork = "NA";
        this.ContentProviderID = "NA";
        this.IsSeriesRecording = "";
        this.ContentOrderingSource = "NA";
        this.SharedRefID = "NA";
        this.RecordingID = "NA";
        this.RecordingType = "NA";
    }

    /**
     * The program fills the content fields first, and a non-null channel then overrides AssetID,
     * LiveChannelName, MediaID and ContentNetwork. For example, if the program's channel lookup
     * gives name A but channel X is passed, X's name is logged.
     */
    public void update(ChannelData channel, ProgramData program) {

        resetContentInfo();

        if (program != null) {
            // The channel found here is used only for the live channel name, and it logs "NA" when
            // program.channel_id is not known to the channel manager.
            ChannelData channelData = AppManager.services.getChannelManager().getChannel(program.channel_id);
            this.ContentName = program.name;
            this.ChannelId = program.channel_id;
            this.AssetType = program.type;
            this.LiveChannelName = channelData == null ? "NA" : channelData.name;
            this.ProgramID = program.id;
            // Element match: only a category list holding "movies" itself counts as a movie.
            // program.category must be non-null.
            this.ContentType = program.category.contains("movies") ? "Live (Movie)" : "Live (Show)";
            this.SeriesName = AppUtils.hasText(program.series_name) ? program.series_name : "NA";
            // The episode-level series fields mirror the series fields, because a single program
            // carries only one series id and name.
            this.EpisodeSeriesName = this.SeriesName;
            this.SeriesID = AppUtils.hasText(program.series_id) ? program.series_id : "NA";
            this.EpisodeSeriesID = this.SeriesID;
            // The provider networks joined here are replaced by channel.network further down
            // whenever a channel is also passed.
            this.ContentNetwork = AppUtils.join(program.provider_networks);
            this.Genre = AppUtils.join(program.genre_list);
            this.Genre = AppUtils.hasText(this.Genre) ? this.Genre : "NA";
            this.SharedRefID = AppUtils.isEmpty(program.shared_ref_id) ? "mobi:" + program.id : program.shared_ref_id;
            // IsSeriesRecording stays "" unless the program has a series id and RecordingUtils
            // treats it as a series episode. Only then is the series recording on that channel
            // checked.
            if(AppUtils.hasText(program.series_id)) {
                RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
                if(recordingUtils.isSeriesEpisode(program)) {
                    this.IsSeriesRecording = recordingUtils.isSeriesRecorded(program.series_id, program.channel_id)?"yes":"no";
                }
            }
        }

        if (channel != null) {
            this.AssetID = channel.id;

            // With no program, the channel itself is the content, so its name, id and type fill
            // the content fields and the type is the plain "LIVE".
            if (program == null) {
                this.ContentName = channel.name;
                this.ChannelId = channel.id;
                this.ContentType = "LIVE";
                this.AssetType = channel.type;
            }

            this.LiveChannelName = channel.name;
            this.MediaID = channel.mediaId;
            this.ContentNetwork = channel.network;

        }

        // Both outcomes are logged as live, so the duration is always "0" and the ordering source
        // is always Organic, whichever argument is null.
        this.ContentDuration = "0";
        this.ContentOrderingSource = Source.ORGANIC.getValue();
    }


    /**
     * Update ContentInfo with the default(Organic) Content Ordering Source.
     * @param contentData {@link ContentData} object containing relevant data to fill ContentInfo.
     */
    public void updateContentData(ContentData contentData){
        // A null model only resets, which leaves ContentOrderingSource at "NA". The ContentData
        // update would instead set it to "Organic" before returning.
        if(contentData == null){
            resetContentInfo();
        }else{
            update(contentData, "");
        }
    }

    /**
     * After the generic update, ProgramID and ContentType are forced to series values. If the
     * series-recording list is empty, RecordingID and ContentNetwork keep what update produced.
     */
    public void updateSeriesData(ContentData contentData){
        // The series overrides below run after update in both cases, so even a null contentData
        // yields ProgramID "NA - Series Details" and IsSeriesRecording "no".
        if(contentData == null){
            resetContentInfo();
        }else{
            update(contentData, "");
        }
        ProgramID = "NA - Series Details";
        ContentType = "NA";
        if(contentData != null && RecordingUtils.INSTANCE.hasSeriesRecording(contentData.seriesId)) {
            List<SeriesRecording> seriesRecordingList = RecordingUtils.INSTANCE.getSeriesRecordings(contentData.seriesId);
            if (AppUtils.hasItems(seriesRecordingList)) {
                // All recording ids for the series are joined into RecordingID. For example,
                // recordings a and b give the joined form of [a, b].
                List<String> recordingIdList = new ArrayList<>();
                for (SeriesRecording seriesRecording : seriesRecordingList) {
                    recordingIdList.add(seriesRecording.id);
                }
                RecordingID = AppUtils.join(recordingIdList);
                // A network is collected once per recording whose channel is known, with no
                // de-duplication, so two recordings on the same network list that network twice.
                List<String> networksList = new ArrayList<>();
                for (SeriesRecording seriesRecording : seriesRecordingList) {
                    ChannelData channelData = AppManager.services.getChannelManager().getChannel(seriesRecording.channel_id);
                    if (channelData != null) {
                        networksList.add(channelData.network);
                    }
                }
                ContentNetwork = AppUtils.hasItems(networksList) ? AppUtils.join(networksList) : "NA";
            }
        }else{
            IsSeriesRecording = "no";
        }
    }

    /**
     * The VOD fills the fields first. A series then replaces SeriesID, SeriesName and
     * ContentDuration but not the episode-level series fields, which keep the VOD's values. When
     * both arguments are null, every field except the ordering source keeps its reset value.
     */
    public void update(VideoOnDemandData vod, SeriesData series) {

        resetContentInfo();

        if (vod != null) {
            this.ContentName = vod.name;
            this.AssetID = vod.id;
            this.AssetType = vod.type;
            this.ProgramID = vod.id;
            this.MediaID = vod.media_id;
            this.Genre = AppUtils.join(vod.genre_list);
            this.Genre = AppUtils.hasText(this.Genre) ? this.Genre : "NA";
            this.ContentNetwork = vod.network;
            this.ContentProviderID = vod.provider_id;
            // Converts the numeric duration to text, so a duration of 3600 is logged as "3600".
            this.ContentDuration = Long.toString(vod.duration);
            this.ContentType = "VOD";
            this.SeriesID = AppUtils.hasText(vod.series_id) ? vod.series_id : "NA";
            this.EpisodeSeriesID = this.SeriesID;
            this.SeriesName = AppUtils.hasText(vod.series_name) ? vod.series_name : "NA";
            this.EpisodeSeriesName = this.SeriesName;
            this.SharedRefID = AppUtils.isEmpty(vod.shared_ref_id) ? "mobi:" + vod.id : vod.shared_ref_id;
        }

        if (series != null) {
            this.SeriesID = AppUtils.hasText(series.id) ? series.id : "NA";
            this.SeriesName = AppUtils.hasText(series.name) ? series.name : "NA";
            // The series' latest duration takes precedence over the VOD's own duration when both
            // are given.
            this.ContentDuration = Long.toString(series.latest_duration);
        }

        this.ContentOrderingSource = Source.ORGANIC.getValue();
    }

    public void update(ContentData model, String contentOrderingSource)
    {
        resetContentInfo();

        // Both null and empty ordering sources become "Organic", so a reset followed by this
        // method never leaves the source at "NA".
        if(!AppUtils.hasText(contentOrderingSource)){
            contentOrderingSource = Source.ORGANIC.getValue();
        }
        this.ContentOrderingSource = contentOrderingSource;

        this.Genre = "NA";

        // Returning on a null model still logs the ordering source chosen above, with every other
        // field at its reset value.
        if(model == null)
            return;

        // Overall info

        AssetID = model.id;
        ContentName = model.title;
        ChannelId = model.getChannelId();
        AssetType = model.refType;


        // This Live (Movie) or Live (Show) label is the default ContentType. The shared-ref and
        // VOD branches replace it, and the channel and program branch replaces it with "LIVE".
        boolean isMovie = (model.contentType == ContentData.ContentType.MOVIE);
        this.ContentType = isMovie ? "Live (Movie)" : "Live (Show)";



        // model.refType must not be null at this point.
        if (model.refType.equals("shared_ref")) {
            // A shared reference carries no single playback type, so ContentType becomes "NA" even
            // if the model is a movie.
            this.ContentType = "NA";
            SharedRefBaseObject sharedRef = model.sharedRef;
            if (sharedRef != null) {
                this.ContentNetwork = AppUtils.hasText(sharedRef.network)? sharedRef.network: "NA";
                this.Genre = AppUtils.join(sharedRef.genre_list);
                this.SeriesID = AppUtils.hasText(sharedRef.series_id) ? sharedRef.series_id : "NA";
                this.EpisodeSeriesID = this.SeriesID;
                this.SeriesName = AppUtils.hasText(sharedRef.series_name) ? sharedRef.series_name : "NA";
                this.EpisodeSeriesName = this.SeriesName;
                this.SharedRefID = AppUtils.hasText(sharedRef.id) ? sharedRef.id : "NA";
                // IsSeriesRecording is decided only when RecordingUtils can find a series
                // recording for the id. Otherwise it keeps the reset value "".
                if(AppUtils.hasText(sharedRef.series_id)) {
                    RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
                    if(recordingUtils.findSeriesRecording(sharedRef.series_id) != null) {
                        this.IsSeriesRecording = recordingUtils.hasSeriesRecording(sharedRef.series_id)?"yes":"no";
                    }
                }
            }
        } else if (model.recording != null) {
            // The duration is the recording's end time minus its start time, in whatever unit
            // those fields use. For example, a start of 1000 and an end of 4600 give "3600".
            ContentDuration = Long.toString(model.recording.recording_end_time - model.recording.recording_start_time);
            MediaID = model.recording.media_id;
            RecordingID = model.recording.id;
            Genre = AppUtils.join(model.recording.genre_list);
            SeriesName = AppUtils.hasText(model.recording.series_name) ? model.recording.series_name : "NA";
            EpisodeSeriesName = SeriesName;
            SeriesID = AppUtils.hasText(model.recording.series_id) ? model.recording.series_id : "NA";
            EpisodeSeriesID = SeriesID;

            if(model.isRecording()) {
                // Only a model that reports isRecording gets the recording label. Other recorded
                // content keeps the Live (Movie) or Live (Show) label.
                ContentType = isMovie ? "Live - Recording (Movie)" : "Live - Recording (Show)";
            }

            // Recording specific info
            Recording rec = model.recording;

            RecordingOptionExtraTime = rec.post_roll_duration;

            // For recordings, the asset is the channel the recording was made on, and the asset
            // type is forced to "program".
            AssetID = rec.channel_id;
            AssetType = "program";
            // Episodes log the series-details marker instead of their program id, matching what
            // updateSeriesData writes.
            ProgramID = ContentData.ContentType.EPISODE.equals(model.contentType) ?
                    "NA - Series Details" :  rec.program_id;
            // Reports "yes" only when the recording has a series id and RecordingUtils reports an
            // active series recording for it.
            IsSeriesRecording = (AppUtils.hasText(model.recording.series_id)
                    && RecordingUtils.INSTANCE.hasSeriesRecording(model.recording.series_id)) ? "yes" : "no";
            // Retrieve missing Recording-Specific info from it's associated channel
            ChannelData channelData = AppManager.services.getChannelManager().getChannel(rec.channel_id);
            if (channelData != null) {
                LiveChannelName = channelData.name;
                ContentNetwork = (channelData.network == null ? "NA" : channelData.network);
            }

            // The fallback id uses the recording's program_id rather than its own id. For example,
            // an empty shared ref with program 77 gives "mobi:77".
            SharedRefID = AppUtils.isEmpty(rec.shared_ref_id) ? "mobi:" + rec.program_id : rec.shared_ref_id;
        } else if (model.seriesRecording != null){
            // A series recording sets only the series-level name and id, so EpisodeSeriesID and
            // EpisodeSeriesName stay "NA".
            SeriesRecording series = model.seriesRecording;

            SeriesName = AppUtils.hasText(series.name) ? series.name : "NA";
            SeriesID = AppUtils.hasText(series.series_id) ? series.series_id : "NA";

            RecordingOptionExtraTime = series.post_roll_duration;
            RecordingID = series.id;
            AssetID = series.channel_id;
            AssetType = "program";

            IsSeriesRecording = "yes";

            ChannelData channelData = AppManager.services.getChannelManager().getChannel(series.channel_id);
            if (channelData != null) {
                LiveChannelName = channelData.name;
                ContentNetwork = (channelData.network == null ? "NA" : channelData.network);
            }
        } else if(model.type == ContentData.Type.CHANNEL || model.type == ContentData.Type.PROGRAM) {
            this.ContentType = "LIVE";

            // Starts from "NA" so that a program whose channel is unknown logs no channel name,
            // since the reset has already supplied that value.
            this.LiveChannelName = "NA";

            if (model.type == ContentData.Type.CHANNEL) {
                this.LiveChannelName = model.title;
                if (model.channel != null) {
                    this.MediaID = model.channel.mediaId;
                    this.ContentNetwork = model.channel.network;
                }
            } else {
                // For a program, the model id doubles as the program id, and the channel found
                // through program.channel_id supplies the name and media id.
                this.ProgramID = model.id;
                if (model.program != null) {
                    this.SharedRefID = AppUtils.hasText(model.program.shared_ref_id) ? model.program.shared_ref_id :
                            "mobi:"+model.program.id;
                    this.Genre = AppUtils.join(model.program.genre_list);
                    this.ContentNetwork = AppUtils.join(model.program.provider_networks);
                    ChannelData channelData = AppManager.services.getChannelManager().getChannel(model.program.channel_id);
                    if (channelData != null) {
                        this.LiveChannelName = channelData.name;
                        this.MediaID = channelData.mediaId;
                    }
                    // The series-recording check runs only for episodes that RecordingUtils treats
                    // as series episodes. Otherwise IsSeriesRecording stays "".
                    if(model.contentType == ContentData.ContentType.EPISODE) {
                        RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
                        if (recordingUtils.isSeriesEpisode(model.program)) {
                            this.IsSeriesRecording = recordingUtils.isSeriesRecorded(model.seriesId, model.program.channel_id) ? "yes" : "no";
                        }
                    }
                }
            }

            this.SeriesID = AppUtils.hasText(model.seriesId) ? model.seriesId : "NA";
            this.EpisodeSeriesID = this.SeriesID;
            this.SeriesName = AppUtils.hasText(model.getSeriesName()) ? model.getSeriesName() : "NA";
            this.EpisodeSeriesName = this.SeriesName;
            // Live content has no fixed length, so its duration is always logged as "0".
            this.ContentDuration = "0"; // Live
        } else {

            // Series
            if(model.type == ContentData.Type.SERIES && model.series != null) {
                this.ContentProviderID = AppUtils.hasText(model.series.provider_id) ? model.series.provider_id : "NA";
                this.SeriesName = AppUtils.hasText(model.series.name) ? model.series.name : "NA";
                this.SeriesID = AppUtils.hasText(model.series.id) ? model.series.id : "NA";
                this.ContentDuration = Long.toString(model.series.latest_duration);
                this.Genre = AppUtils.join(model.series.genre_list);
                // Series data carries no shared reference here, so the id is always built from the
                // model id.
                this.SharedRefID = "mobi:" + model.id;
                this.ContentNetwork = model.series.network;
                // This path can set "yes" but never "no", so a series with no recording keeps the
                // reset value "".
                if(AppUtils.hasText(model.series.id) &&
                        RecordingUtils.INSTANCE.hasSeriesRecording(model.series.id)) {
                    this.IsSeriesRecording = "yes";
                }
            } else if(model.vod != null) {
                this.ContentProviderID = AppUtils.hasText(model.vod.provider_id) ? model.vod.provider_id : "NA";
                this.ContentDuration = Long.toString(model.vod.duration);
                this.MediaID = model.vod.media_id;
                this.Genre = AppUtils.join(model.vod.genre_list);
                this.ContentNetwork = model.vod.network;
                this.SeriesID = AppUtils.hasText(model.vod.series_id) ? model.vod.series_id : "NA";
                this.EpisodeSeriesID = this.SeriesID;
                this.SeriesName = AppUtils.hasText(model.vod.series_name) ? model.vod.series_name : "NA";
                this.EpisodeSeriesName = this.SeriesName;
                this.SharedRefID = AppUtils.hasText(model.vod.shared_ref_id) ? model.vod.shared_ref_id :
                        "mobi:" + model.vod.id;
                // VOD models always log ContentType "VOD", replacing the Live label that was
                // assigned earlier.
                this.ContentType = "VOD";
            } else {
                // Partial data, indicate existing SeriesID and/or SeriesName
                this.ContentProviderID = "NA";
                this.SeriesID = AppUtils.hasText(model.seriesId) ? model.seriesId : "NA";
                this.SeriesName = AppUtils.hasText(model.getSeriesName()) ? model.getSeriesName() : "NA";
                // On this path ContentNetwork is taken from the model's own network field because
                // no richer source object is attached.
                this.ContentNetwork = AppUtils.hasText(model.network)? model.network : "NA";
                if(AppUtils.hasText(model.seriesId) &&
                        RecordingUtils.INSTANCE.hasSeriesRecording(model.seriesId)) {
                    this.IsSeriesRecording = "yes";
                }
            }

        }

        // Several branches assign a joined genre list without checking it, so an empty join is
        // normalized to "NA" here for every path.
        this.Genre = AppUtils.hasText(this.Genre) ? this.Genre : "NA";
    }

    public void update(Recording recordingData, String recordingType) {
        // The factory-built model runs the full ContentData update, which also resets the payload.
        // recordingData must be non-null, because its fields are read right after the call.
        update(ContentDataFactory.fromRecording(recordingData), "");

        // Overrides the "program" asset type that the recording branch of the generic update may
        // have set.
        this.AssetType = "channel";

        // A blank id keeps whatever RecordingID the generic update derived, which is "NA" if
        // nothing was derived.
        if (AppUtils.hasText(recordingData.id)) {
            this.RecordingID = recordingData.id;
        }

        this.RecordingOptionExtraTime = recordingData.post_roll_duration;

        this.SharedRefID = AppUtils.isEmpty(recordingData.shared_ref_id) ?
                "mobi:" + recordingData.program_id : recordingData.shared_ref_id;

        // Unlike the generic update, this check runs without first testing the series id for text,
        // and it always overwrites IsSeriesRecording.
        this.IsSeriesRecording = RecordingUtils.INSTANCE.isSeriesRecorded(recordingData.series_id,
                recordingData.channel_id)?"yes":"no";

        if(AppUtils.hasText(recordingType)) {
            this.RecordingType = recordingType;
        }
    }

    public void update(SeriesRecording seriesRecording,
                       String recordingIds,
                       String channelIdTextList) {

        // A null series recording returns before any reset, so the payload keeps all the values
        // from the previous update.
        if(seriesRecording == null) {
            return;
        }

        update(ContentDataFactory.fromSeriesRecording(seriesRecording), "");

        this.IsSeriesRecording = "yes";

        // A series recording has no single length, so this marker replaces the duration the
        // generic update produced.
        this.ContentDuration = "NA - Series";

        if(AppUtils.hasText(recordingIds)) {
            this.RecordingID = recordingIds;
        }

        if(AppUtils.hasText(channelIdTextList)) {
            this.RecordingOptionChannels = channelIdTextList;
        }

        // Each channel id in the list is looked up, and ids the channel manager does not know are
        // skipped. Names keep their list order, while networks go into a set, so the order of the
        // joined networks is not fixed.
        List<String> channelIdList = AppUtils.split(channelIdTextList);
        List<String> channelNameList = new ArrayList<>();
        Set<String> networkSet = new HashSet<>();
        for(String channelIdStr : channelIdList) {
            ChannelData channelData = AppManager.services.getChannelManager().getChannel(channelIdStr);
            if(channelData != null) {
                channelNameList.add(channelData.name);
                networkSet.add(channelData.network);
            }
        }

        // The joined names and networks replace the generic values only when at least one channel
        // was found. For example, channels c1 and c2 on the same network N give a single "N".
        if (AppUtils.hasItems(channelNameList)) {
            this.LiveChannelName = AppUtils.join(channelNameList);
        }

        if (AppUtils.hasItems(networkSet)) {
            this.ContentNetwork = AppUtils.join(new ArrayList<>(networkSet));
        }

        this.RecordingOptionExtraTime = seriesRecording.post_roll_duration;
        this.RecordingOptionEpisodes = seriesRecording.allow_repeat_recording ? "All" : "New Only";
    }

    /**
     * No reset happens here, so this patches onto whatever the last update left. Blank string
     * arguments keep the existing values, while IsSeriesRecording is always overwritten from the
     * flag.
     */
    public void update(String recordingId,
                       boolean isSeriesRecording,
                       String recordingType,
                       String sharedRefId,
                       String postRollDurationSeconds) {

        if (AppUtils.hasText(recordingId)) {
            this.RecordingID = recordingId;
        }

        this.IsSeriesRecording = isSeriesRecording? "yes":"no";

        if(AppUtils.hasText(recordingType)) {
            this.RecordingType = recordingType;
        }

        if(AppUtils.hasText(sharedRefId)) {
            this.SharedRefID = sharedRefId;
        }

        if(AppUtils.hasText(postRollDurationSeconds)) {
            this.RecordingOptionExtraTime = postRollDurationSeconds;
        }
    }
}
