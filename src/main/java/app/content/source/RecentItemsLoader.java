/*
 * Turns the recently played sessions into content items. It finds which item is playing now, then
 * sorts the recent ids into inventory, recording, program and VOD buckets, skipping the playing
 * item unless the source includes it. One lookup starts per non-empty bucket, and the lookups are
 * merged. The merged results are de-duplicated, collected into a map by RecentContentCollector,
 * and passed with the original session list to RecentsResultMapper. A non-empty call also ends
 * paging on the source.
 */
package app.content.source;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.constants.MediaConstants;
import com.symerex.client.connect.core.recording.RecordingManager;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.Recording;

import app.controller.AppUtils;
import app.core.ContentDataFactory;
import app.logging.AppLogger;
import app.search.api.ResponseList;
import app.core.ondemand.InventoryResponseFlattener;
import app.search.api.SearchRepository;
import app.core.FeatureConfig;
import app.playback.PlaybackManager;
import app.core.playback.model.PlaybackItem;
import app.core.util.SessionState;
import app.core.vod.VodAsset;
import app.recents.PlaybackSession;
import app.support.Outlines;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import rx.Observable;

import rx.internal.operators.EmptyObservableHolder;
import rx.internal.operators.OnSubscribeFromIterable;
import rx.schedulers.Schedulers;

public final class RecentItemsLoader implements rx.functions.Func1<List<PlaybackSession>, Observable> {
    /**
     * The source supplies includePlaying, loadInventory, pageSize and the hasMore flag; each call
     * requires it to be non-null.
     */
    public final RecentsDataSource source;

    public RecentItemsLoader(RecentsDataSource source) {
        this.source = source;
    }

    @Override
    public final Observable call(List<PlaybackSession> recentItems) {
        Objects.requireNonNull(source);
        // Empty or null input returns an empty stream before hasMore is touched.
        if (AppUtils.isEmpty(recentItems)) {
            return EmptyObservableHolder.instance();
        }

        // One call covers the whole recents list, so no further page is requested.
        source.hasMore = false;

        EventConstants.LogLevel logLevel = EventConstants.LogLevel.DEBUG;

        PlaybackItem currentItem = PlaybackManager.getInstance().getCurrentItem();
        final String playingId;

        // The playing id depends on media type. LIVE uses the channel's content id. RECORDING uses
        // the recording id only while RecordingUtils still finds that recording, and any other
        // case uses the VOD content id. With nothing playing, the session's current content id is
        // used.
        if (currentItem != null) {
            MediaConstants.MEDIA_TYPE mediaType = currentItem.mediaType;
            if (mediaType == MediaConstants.MEDIA_TYPE.LIVE) {
                playingId = currentItem.channel.contentId;
            } else if (mediaType == MediaConstants.MEDIA_TYPE.RECORDING &&
                    RecordingUtils.INSTANCE.findRecording(currentItem.getRecording().id) != null) {
                playingId = currentItem.getRecording().id;
            } else {
                playingId = currentItem.vod.contentId;
            }
        } else {
            playingId = SessionState.getCurrentContentId();
        }

        // The channel id is taken only when the experience model exists and is in LIVE_MODE.
        final PlaybackItem liveItem = PlaybackManager.getInstance().getCurrentItem();
        UserExperienceModel model = PlaybackManager.getInstance().experienceModel;
        String channelId = null;

        if (liveItem != null && model != null && model.mode == UserExperienceModel.Mode.LIVE_MODE) {
            channelId = liveItem.getChannelId();
        }

        // Filter out the currently playing content
        RecentIdBuckets buckets = new RecentIdBuckets();
        for (PlaybackSession item : recentItems) {
            RecentsListItem listItem = item.listItem;
            // With includePlaying set, every entry is kept and the playing checks are skipped.
            if (source.includePlaying) {
                buckets.add(listItem.ref_id, listItem.ref_type);
            } else if ("channel".equalsIgnoreCase(listItem.ref_type) && channelId != null && channelId.equalsIgnoreCase(listItem.ref_id)) {
                // A channel entry is dropped when its ref_id equals the live channel id, ignoring
                // case.
                AppLogger.getInstance().log(RecentsDataSource.TAG, logLevel, "Excluding currently playing live mode channel ID: " + channelId);
            } else if (playingId != null && playingId.equalsIgnoreCase(listItem.ref_id)) {
                // Any other entry whose ref_id equals the playing id, ignoring case, is dropped
                // whatever its ref_type.
                AppLogger.getInstance().log(RecentsDataSource.TAG, logLevel, "Excluding currently playing content ID: " + playingId);
            } else {
                // RecentIdBuckets files the id into a bucket by its ref_type.
                buckets.add(listItem.ref_id, listItem.ref_type);
            }
        }

        // This map is filled by RecentContentCollector as items pass through, then read by
        // RecentsResultMapper.
        HashMap contentById = new HashMap<>();

        // The stream starts empty so each bucket below can merge its lookup in; when every bucket
        // is empty, the final list is empty.
        Observable metadataSource = EmptyObservableHolder.instance();

        // Inventory ids are looked up only if the source asks for inventory or the inventory
        // feature is enabled.
        if (!buckets.inventoryIds.isEmpty() && (source.loadInventory || FeatureConfig.isInventoryEnabled())) {
            List<String> subList = buckets.inventoryIds;
            // A pageSize of -1 means no limit; otherwise the list is cut to the first pageSize
            // ids. For example, 25 ids with pageSize 10 keep 10.
            if (source.pageSize != -1 && subList.size() > source.pageSize) {
                subList = subList.subList(0, source.pageSize);
            }

            SearchRepository repository = AppManager.services.getSearchRepository();
            Observable inventorySource;
            if (AppUtils.isEmpty(subList)) {
                inventorySource = Outlines.errorObservable("Inventory ids list is empty!");
            } else {
                String ids = AppUtils.join(subList);
                // One request covers all ids. The response is flattened to inventory items,
                // converted to ContentData and rewrapped as a ResponseList so ContentTypeFilter
                // can narrow it.
                inventorySource = repository.guideApi.
                        getOnDemand(ids).
                        flatMap(InventoryResponseFlattener.INSTANCE).
                        map(ContentDataFactory::fromInventory).
                        toList().
                        map(ResponseList::new);
            }

            // ContentTypeFilter keeps only content types with ordinal 0 or 1, and the lookup runs
            // on the io scheduler.
            Observable inventoryMetadataSource = inventorySource.
                    flatMap(ContentTypeFilter.INSTANCE).
                    subscribeOn(Schedulers.io());

            metadataSource = Observable.merge(metadataSource, inventoryMetadataSource);
        }

        // Recording ids need the recording feature; FeatureConfig decides whether the primary or
        // secondary store resolves them.
        if (!buckets.recordingIds.isEmpty() && FeatureConfig.isRecordingEnabled()) {
            List<String> ids = buckets.recordingIds;

            List<Recording> recordings = (FeatureConfig.usePrimaryRecordingStore() ?
                    FeatureConfig.primaryRecordingStore :
                    FeatureConfig.secondaryRecordingStore).getRecordings(ids);

            // If the store returns no recordings for the ids, no recording lookup is merged.
            if (AppUtils.hasItems(recordings)) {
                Observable recordingObservable = RecordingManager.INSTANCE
                        .fetchRecordingsWithProgramData(recordings)
                        .subscribeOn(Schedulers.io());

                metadataSource = Observable.merge(metadataSource, recordingObservable);
            }
        }

        if (!buckets.programIds.isEmpty()) {
            List<String> ids = buckets.programIds;

            // All program ids go in one call; results are flattened, passed through ProgramFilter,
            // converted and run on the io scheduler.
            Observable programObservable = AppManager.services
                    .getGuideApi()
                    .getProgramByIds(AppUtils.join(ids))
                    .flatMap(ProgramResponseFlattener.INSTANCE)
                    .filter(ProgramFilter.INSTANCE)
                    .map(ContentDataFactory::fromProgram)
                    .subscribeOn(Schedulers.io());

            metadataSource = Observable.merge(metadataSource, programObservable);
        }

        if (!buckets.vodIds.isEmpty()) {
            List<String> ids = buckets.vodIds;

            List<ContentData> contents = new ArrayList<>();

            // VOD ids are resolved synchronously from the VOD catalog, and ids with no asset are
            // skipped.
            for (String id : ids) {

                VodAsset vodAsset = AppManager.services.
                        getVodCatalog().
                        getAsset(id);

                if (vodAsset != null) {
                    ContentData contentData = ContentDataFactory.fromInventory(vodAsset);
                    contents.add(contentData);
                }
            }

            Observable vodAssetMetadataSource = Observable.unsafeCreate(new OnSubscribeFromIterable<>(contents));
            metadataSource = Observable.merge(metadataSource, vodAssetMetadataSource);
        }

        // Merged lookups arrive in completion order. distinct drops items sharing a
        // RecentContentOrder key, and toList waits for every lookup before RecentsResultMapper
        // runs with the original session list.
        return metadataSource.distinct(RecentContentOrder.INSTANCE).
                doOnNext(new RecentContentCollector(contentById)).
                toList().
                flatMap(new RecentsResultMapper(source, recentItems, contentById));
    }
}
