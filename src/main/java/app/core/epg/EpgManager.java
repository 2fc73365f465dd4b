package app.core.epg;

import android.content.Context;

import com.google.gson.Gson;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.epg.GDProgramDataDao;
import com.symerex.client.rest.data.ProgramData;

import app.client.core.shared.data.db.DaoMaster;
import app.client.core.shared.data.db.GDProgramData;
import app.tv.core.platform.features.model.ChannelData;

import java.util.List;

import rx.Single;

/**
 * The guide: the channel line-up of the user's region and the program on a channel at a time.
 */
public class EpgManager {
    public final EpgDmaManager dmaManager;
    public final ChannelCache channelCache = new ChannelCache();
    public static final Gson GSON = new Gson();
    public GDProgramDataDao programCache;

    public EpgManager(EpgDmaManager dmaManager) {
        this.dmaManager = dmaManager;
    }

    /** The channel from the line-up of the active region, loading the line-up when needed. */
    public ChannelData getChannel(String channelId, EpgDmaManager.EpgDmaMode mode) {
        channelCache.load(dmaManager.getActiveRegion());
        return AppManager.services.getChannelManager().getChannel(channelId);
    }

    /** The line-up of the active region, loading it when needed. */
    public List<ChannelData> getChannels() {
        channelCache.load(dmaManager.getActiveRegion());
        return AppManager.services.getChannelManager().getChannels();
    }

    /** The program on the channel at a time in seconds: from the cache, else fetched and cached. */
    public Single<ProgramData> getProgramAt(String channelId, long timeSeconds) {
        return Single.defer(() -> {
            GDProgramDataDao dao = getProgramCache();
            List<?> cached = dao.queryBuilder().where(GDProgramDataDao.Properties.Channel_id.eq(channelId),
                    GDProgramDataDao.Properties.Start_time.le(timeSeconds), GDProgramDataDao.Properties.End_time.gt(timeSeconds)).limit(1).list();
            if (!cached.isEmpty()) {
                return Single.just(GSON.fromJson(GSON.toJsonTree(cached.get(0)), ProgramData.class));
            }
            return AppManager.services.getGuideApi().getProgramAt(channelId, timeSeconds)
                    .doOnSuccess(program -> dao.insert(GSON.fromJson(GSON.toJsonTree(program), GDProgramData.class)));
        });
    }

    /** The guide's programs cached in SQLite, opened on first use. */
    public synchronized GDProgramDataDao getProgramCache() {
        if (programCache == null) {
            DaoMaster master = new DaoMaster(AppManager.getContext().openOrCreateDatabase("epg.db", Context.MODE_PRIVATE, null));
            DaoMaster.createAllTables(master.getDatabase(), true);
            programCache = master.newSession().getGDProgramDataDao();
        }
        return programCache;
    }

    /** The program on the channel at a time in milliseconds. */
    public Single<ProgramData> fetchCurrentProgram(String channelId, long timeMs) {
        return getProgramAt(channelId, timeMs / 1000L);
    }

    /** Which region's line-up the channel store holds. */
    public static final class ChannelCache {
        public String loadedRegion;

        synchronized void load(String region) {
            if (!region.equals(loadedRegion)) {
                AppManager.services.getChannelManager().setChannels(
                        AppManager.services.getGuideApi().getChannels(region).toBlocking().value());
                loadedRegion = region;
            }
        }

        /** The next look-up loads the line-up again. */
        public synchronized void invalidate() {
            loadedRegion = null;
        }
    }
}
