package app.recents;

import com.symerex.client.auth.AuthController;
import com.symerex.client.rest.PrefsAPI;
import com.symerex.client.rest.data.RecentsListItem;
import com.symerex.client.rest.data.RecentsPostData;

import app.controller.AppUtils;
import app.recents.store.RecentsStore;

import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import l0.k0.a.k2;
import l0.k0.a.s;
import l0.k0.a.y0;
import l0.r;
import l0.u;
import l0.x_2;
import l0.y_2;

import org.slf4j.Logger;

import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Keeps one profile's recents in a local ObjectBox store and synchronizes them with PrefsAPI;
 * store work runs on this manager's own executor.
 */
public class RecentsManager implements PlaybackSource {

    public AuthController authController;
    public PrefsAPI prefsApi;
    public String profileId;
    public RecentsStore store;
    public ThreadPoolExecutor executor;
    public x_2 scheduler;
    public PublishSubject<Boolean> updates;
    public static final Logger LOG = j0.d.b.c(RecentsManager.class.getName());

    public RecentsManager(BoxStore boxStore, String profileId, AuthController authController, PrefsAPI prefsApi) {
        this.profileId = profileId;
        this.authController = authController;
        this.prefsApi = prefsApi;
        // Core and max are both 2 with an unbounded queue, so the pool stays at two threads and
        // extra tasks wait; prestarting creates both threads up front.
        executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), ExecutorUtils.THREAD_FACTORY);
        executor.prestartAllCoreThreads();
        scheduler = Schedulers.from(executor);
        store = new RecentsStore(boxStore);
    }

    @Override
    public PlaybackSession findRecent(String refId) {
        return store.findRecent(profileId, refId);
    }

    @Override
    public synchronized u<Boolean> getUpdates() {
        if (updates == null) {
            updates = PublishSubject.Z();
        }
        return updates;
    }

    @Override
    public y_2<List<PlaybackSession>> observeRecents() {
        return syncRecents()
                .i(new RecentsReloadFunction(this))
                .p(scheduler);
    }

    @Override
    public y_2<Boolean> postRecents(List<RecentsListItem> playbackInfo) {
        // An item is posted only if 0 <= position <= duration and it has ref_id and ref_type.
        // Unparsable numbers become -1 and fail. Example: position 30, duration 20 is dropped; 0
        // and 0 is kept.
        List<RecentsListItem> posted = new ArrayList<>();
        if (playbackInfo != null) {
            for (RecentsListItem item : playbackInfo) {
                long position = AppUtils.parseLong(item.current_stream_position, -1);
                long duration = AppUtils.parseLong(item.duration, -1);
                if (position >= 0 && position <= duration && AppUtils.hasText(item.ref_id) && AppUtils.hasText(item.ref_type)) {
                    posted.add(item);
                }
            }
        }
        // Nothing valid, or no profile or token, returns FALSE without any network call.
        if (AppUtils.isEmpty(posted) || !isConfigured()) {
            return new l0.k0.d.h<>(Boolean.FALSE);
        }
        // Captured so the chain keeps targeting this profile even if clear() nulls profileId
        // meanwhile.
        final String localProfileId = profileId;
        final List<RecentsListItem> local = new ArrayList<>();
        l0.i saveLocal = l0.i.f(new r(new RecentsPostFunction(this, local, posted, localProfileId))).B(scheduler);
        y_2<List<PlaybackSession>> sync = syncRecents();
        k2 syncIgnoringErrors = new k2<>(sync.a_4, RecentsSyncErrorHandler.INSTANCE);
        l0.i afterSync = saveLocal.e(new y_2<>(syncIgnoringErrors).q());
        y_2 saveRemote = afterSync
                .e(prefsApi.addRecents(localProfileId, getAuthToken(), new RecentsPostData(posted)).B(Schedulers.io()))
                .t(scheduler)
                .b(y_2.h(new RecentsPostResultTask(this, localProfileId, posted)));
        // local starts empty and is filled by RecentsPostFunction; RecentsMergeFunction then saves
        // those items.
        k2 withFallback = new k2<>(saveRemote.a_4, new RecentsMergeFunction(this, local, posted));
        return new y_2<>(withFallback);
    }

    @Override
    public y_2<List<PlaybackSession>> loadRecents() {
        return y_2.h(new RecentsLoadTask(this)).p(scheduler);
    }

    @Override
    public long getResumePosition(String refId) {
        // A missing recent or unparsable stream position gives 0.
        long ret = 0;
        PlaybackSession item = store.findRecent(profileId, refId);
        if (item != null) {
            ret = AppUtils.parseLong(item.listItem.current_stream_position, 0);
        }
        return ret;
    }

    @Override
    public void clear() {
        store.secondaryBox.o();
        store.recentsBox.o();
        profileId = null;
    }

    @Override
    public y_2<List<PlaybackSession>> searchRecents(RecentsQuery params) {
        // Boolean.valueOf gives TRUE only for "true" in any case; other text gives FALSE; empty
        // text gives null, meaning no in-progress filter.
        final y_2<List<PlaybackSession>> local = y_2.h(new RecentsQueryTask(this, params.refTypes, params.refIds, AppUtils.hasText(params.inProgress) ? Boolean.valueOf(params.inProgress) : null)).p(scheduler);
        return syncRecents().q().u().b(local);
    }

    @Override
    public List<PlaybackSession> getLocalRecents() {
        return store.getRecents(profileId);
    }

    public u<List<PlaybackSession>> fetchPagedRecents(RecentsQuery params) {
        // Without profile and token, an empty list is returned and nothing is requested.
        if (!isConfigured()) {
            return new ScalarSynchronousObservable<>(Collections.<PlaybackSession>emptyList());
        }
        List<String> types = AppUtils.splitList(params.refTypes);
        if (AppUtils.isEmpty(types)) {
            // A single empty type makes the loop run once; it is turned into null so that request
            // carries no type.
            types = Collections.singletonList("");
        }
        List<u> pagedRecents = new ArrayList<>();

        for (String type : types) {
            if (AppUtils.isNullOrEmpty(type)) {
                type = null;
            }
            // One request per type, so two types give two requests; the limit is sent as text.
            pagedRecents.add(prefsApi.getRecents(profileId, getAuthToken(), params.refIds, params.inProgress, type, Integer.toString(params.limit)).s(RecentsResponseMapper.INSTANCE).C(RecentsErrorHandler.INSTANCE));
        }

        return u.D(u.W(new OnSubscribeFromIterable<>(pagedRecents))).T();
    }

    public final String getAuthToken() {
        return authController.e();
    }

    public boolean isConfigured() {
        return AppUtils.hasText(profileId) && AppUtils.hasText(getAuthToken());
    }

    public final y_2<List<PlaybackSession>> syncRecents() {
        Set<String> types = new HashSet<>();
        RecentsQuery paramsIncomplete = new RecentsQuery();
        // Two fetches of up to 100 items each, one for in-progress and one for completed recents.
        paramsIncomplete.inProgress = Boolean.TRUE.toString();
        paramsIncomplete.limit = 100;
        if (!types.isEmpty()) {
            paramsIncomplete.refTypes = AppUtils.join(types);
        }

        Set<String> typesComplete = new HashSet<>();
        RecentsQuery paramsComplete = new RecentsQuery();
        paramsComplete.inProgress = Boolean.FALSE.toString();
        paramsComplete.limit = 100;
        if (!typesComplete.isEmpty()) {
            paramsComplete.refTypes = AppUtils.join(typesComplete);
        }

        u merged = u.E(fetchPagedRecents(paramsIncomplete).O(Schedulers.io()),
                fetchPagedRecents(paramsComplete).O(Schedulers.io()))
                .s(u::w);
        return u.W(new s<>(merged.f_3, y0.a.a))
                .V(RecentsItemMapper.INSTANCE)
                .U()
                .j(scheduler)
                .d(new RecentsSyncAction(this));
    }
}
