/*
 * Keeps one profile's recently played items in a local ObjectBox store and synchronises them with
 * a remote preferences API. Reads go straight to RecentsStore. syncRecents fetches in-progress and
 * finished items remotely, removes duplicates, sorts them, and passes the list to
 * RecentsSyncAction, which rewrites the store. postRecents validates items, saves them locally,
 * syncs, posts them remotely, and uses RecentsMergeFunction on error. Store work runs on a private
 * two-thread scheduler and network calls on Schedulers.io(); remote calls are gated on profileId
 * and the auth token through isConfigured.
 */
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;

import rx.internal.operators.OnSubscribeFromIterable;
import rx.internal.util.ScalarSynchronousObservable;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RecentsManager implements PlaybackSource {

    public AuthController authController;
    public PrefsAPI prefsApi;
    public String profileId;
    public RecentsStore store;
    public ThreadPoolExecutor executor;
    public Scheduler scheduler;
    /**
     * Created lazily by getUpdates.
     */
    public PublishSubject<Boolean> updates;
    public static final Logger LOG = LoggerFactory.getLogger(RecentsManager.class.getName());

    public RecentsManager(BoxStore boxStore, String profileId, AuthController authController, PrefsAPI prefsApi) {
        this.profileId = profileId;
        this.authController = authController;
        this.prefsApi = prefsApi;
        // Core and maximum size are both 2 with an unbounded queue, so extra tasks wait in the
        // queue rather than starting more threads. Prestarting creates both threads up front.
        executor = new ThreadPoolExecutor(2, 2, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), ExecutorUtils.THREAD_FACTORY);
        executor.prestartAllCoreThreads();
        // This scheduler wraps the executor; store reads and writes in this class are subscribed
        // or observed on it.
        scheduler = Schedulers.from(executor);
        store = new RecentsStore(boxStore);
    }

    @Override
    public PlaybackSession findRecent(String refId) {
        return store.findRecent(profileId, refId);
    }

    @Override
    public synchronized Observable<Boolean> getUpdates() {
        // The method is synchronized, so concurrent first callers get the same subject instead of
        // each creating one.
        if (updates == null) {
            updates = PublishSubject.create();
        }
        return updates;
    }

    @Override
    public Single<List<PlaybackSession>> observeRecents() {
        // The remote sync runs first, and its result is then mapped through RecentsReloadFunction;
        // the whole chain is subscribed on the store scheduler.
        return syncRecents()
                .map(new RecentsReloadFunction(this))
                .subscribeOn(scheduler);
    }

    @Override
    public Single<Boolean> postRecents(List<RecentsListItem> playbackInfo) {
        List<RecentsListItem> posted = new ArrayList<>();
        if (playbackInfo != null) {
            for (RecentsListItem item : playbackInfo) {
                // Missing or unparseable values become -1, which the check below rejects. For
                // example, position "120" with duration "100" is dropped, and an unparseable
                // duration drops every item.
                long position = AppUtils.parseLong(item.current_stream_position, -1);
                long duration = AppUtils.parseLong(item.duration, -1);
                if (position >= 0 && position <= duration && AppUtils.hasText(item.ref_id) && AppUtils.hasText(item.ref_type)) {
                    posted.add(item);
                }
            }
        }
        // Nothing is saved or sent when no item passed validation or when there is no profile id
        // or token; the result is then FALSE.
        if (AppUtils.isEmpty(posted) || !isConfigured()) {
            return Single.just(Boolean.FALSE);
        }
        // The profile id is captured now, so a later change to the field, such as clear() setting
        // it to null, does not change the profile this chain writes for.
        final String localProfileId = profileId;
        // The same list instance is handed to RecentsPostFunction and RecentsMergeFunction, so the
        // error fallback writes whatever the save step leaves in it.
        final List<RecentsListItem> local = new ArrayList<>();
        Completable saveLocal = Completable.fromAction(new RecentsPostFunction(this, local, posted, localProfileId)).subscribeOn(scheduler);
        Single<List<PlaybackSession>> sync = syncRecents();
        // A failed sync is turned into a value so it does not stop the remote post.
        Single<List<PlaybackSession>> syncIgnoringErrors = sync.onErrorReturn(RecentsSyncErrorHandler.INSTANCE);
        Completable afterSync = saveLocal.andThen(syncIgnoringErrors.toCompletable());
        // The order is: local save, then sync, then the remote add on the io scheduler, then a
        // switch back to the store scheduler, where RecentsPostResultTask produces the Boolean.
        Single<Boolean> saveRemote = afterSync
                .andThen(prefsApi.addRecents(localProfileId, getAuthToken(), new RecentsPostData(posted)).subscribeOn(Schedulers.io()))
                .observeOn(scheduler)
                .andThen(Single.fromCallable(new RecentsPostResultTask(this, localProfileId, posted)));
        // An error anywhere in the chain is answered by RecentsMergeFunction, which yields FALSE.
        return saveRemote.onErrorReturn(new RecentsMergeFunction(this, local, posted, localProfileId));
    }

    @Override
    public Single<List<PlaybackSession>> loadRecents() {
        return Single.fromCallable(new RecentsLoadTask(this)).subscribeOn(scheduler);
    }

    @Override
    public long getResumePosition(String refId) {
        // Returns 0 when no session is stored or its position text does not parse.
        long position = 0;
        PlaybackSession session = store.findRecent(profileId, refId);
        if (session != null) {
            position = AppUtils.parseLong(session.listItem.current_stream_position, 0);
        }
        return position;
    }

    @Override
    public void clear() {
        // Both boxes are emptied for every profile. Nulling profileId makes isConfigured false, so
        // remote calls return empty or FALSE afterwards.
        store.secondaryBox.removeAll();
        store.recentsBox.removeAll();
        profileId = null;
    }

    @Override
    public Single<List<PlaybackSession>> searchRecents(RecentsQuery params) {
        // Empty inProgress text becomes null, meaning no state filter; any other text goes through
        // Boolean.valueOf, so only "true" in any letter case counts as true.
        final Single<List<PlaybackSession>> local = Single.fromCallable(new RecentsQueryTask(this, params.refTypes, params.refIds, AppUtils.hasText(params.inProgress) ? Boolean.valueOf(params.inProgress) : null)).subscribeOn(scheduler);
        // Sync errors are swallowed, and the local query runs after the sync attempt either way.
        return syncRecents().toCompletable().onErrorComplete().andThen(local);
    }

    @Override
    public List<PlaybackSession> getLocalRecents() {
        return store.getRecents(profileId);
    }

    public Observable<List<PlaybackSession>> fetchPagedRecents(RecentsQuery params) {
        // Returns a single empty list without a network call.
        if (!isConfigured()) {
            return ScalarSynchronousObservable.create(Collections.<PlaybackSession>emptyList());
        }
        // A query that leaves finished items out asks for the items in progress only.
        if (Boolean.FALSE.toString().equals(params.includeFinished)) {
            // This writes into the caller's query object.
            params.inProgress = Boolean.TRUE.toString();
        }
        List<String> types = AppUtils.split(params.refTypes);
        if (AppUtils.isEmpty(types)) {
            types = Collections.singletonList("");
        }
        List<Observable<PlaybackSession>> pagedRecents = new ArrayList<>();

        for (String type : types) {
            if (AppUtils.isEmpty(type)) {
                type = null;
            }
            // Issues one remote request per type; each response is flattened into items and each
            // item is mapped to a PlaybackSession.
            pagedRecents.add(prefsApi.getRecents(profileId, getAuthToken(), params.refIds, params.inProgress, type, Integer.toString(params.limit)).flatMap(RecentsResponseMapper.INSTANCE).map(RecentsSessionMapper.INSTANCE));
        }

        // The per-type streams are merged, so their items may interleave, and toList emits one
        // combined list when all of them finish.
        return Observable.merge(Observable.unsafeCreate(new OnSubscribeFromIterable<>(pagedRecents))).toList();
    }

    public final String getAuthToken() {
        return authController.getAuthToken();
    }

    public boolean isConfigured() {
        // Both the profile id and the token must have text.
        return AppUtils.hasText(profileId) && AppUtils.hasText(getAuthToken());
    }

    public final Single<List<PlaybackSession>> syncRecents() {
        Set<String> types = new HashSet<>();
        RecentsQuery paramsIncomplete = new RecentsQuery();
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

        // The two queries differ only in inProgress; neither sets refTypes because both type sets
        // are empty, and each is limited to 100 items. They run in parallel on io, and each
        // returned list is flattened into single sessions.
        Observable<PlaybackSession> merged = Observable.merge(fetchPagedRecents(paramsIncomplete).subscribeOn(Schedulers.io()),
                fetchPagedRecents(paramsComplete).subscribeOn(Schedulers.io()))
                .flatMap(Observable::from);
        // distinct depends on PlaybackSession equality. The sorted list is delivered on the store
        // scheduler before RecentsSyncAction rewrites the store.
        return merged.distinct()
                .toSortedList(RecentsTimeComparator.INSTANCE)
                .toSingle()
                .observeOn(scheduler)
                .doOnSuccess(new RecentsSyncAction(this));
    }
}
