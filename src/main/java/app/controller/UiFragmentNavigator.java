/*
 * Drives fragment navigation for the TV UI by tracking one current BaseUiFragment in the ui_frame
 * container and a back stack whose fragments are tagged with their depth as a string, "0" for the
 * root and "1", "2" and so on above it. Push methods tag a new fragment with the back stack count
 * plus one, and the pop methods restore uiFragment by looking up the tag of the depth left after
 * popping. Every transaction goes through commitTransaction, which queues it while canCommit is
 * false, and showUi feeds visibility to subjectHolder.
 */
package app.controller;

import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.epg.EpgDmaManager;
import com.symerex.client.connect.core.flow.FlowAction;
import com.symerex.client.connect.core.log.event.EventConstants.LogLevel;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.SeriesData;

import e.a.a.a.a.playback.LoadingFragment;
import e.a.a.a.a.playback.PlaybackHeaderViewBinder;
import e.a.a.a.a.playback.PlaybackHeaderViewHolder;
import app.controller.content.ContentFragment;
import app.controller.ui.BaseUiFragment;
import app.controller.ui.MenuFragment;
import app.controller.ui.UiFragmentListener;
import app.content.reactive.SubjectHolder;
import app.logging.AppLogger;
import app.vending.bridge.DateFormatUtils;
import app.network.NetworkResolver;
import app.controller.movie.MovieDetailsFragment;
import e.a.a.a.a.recording.MovieRecordingDetailsFragment;
import app.controller.content.detail.DetailsFragment;
import app.controller.content.detail.SeriesDetailsFragment;
import app.controller.content.detail.EpisodeDetailsFragment;
import app.controller.search.SearchFragment;
import app.controller.search.VoiceSearchFragment;
import app.controller.search.VoicelessSearchFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import rx.Subscription;

public class UiFragmentNavigator implements UiFragmentListener {
    public FragmentActivity activity;
    /**
     * While false, commitTransaction queues transactions instead of committing, and popBackStack
     * and replaceUiFragment return without acting; the constructor sets it true.
     */
    public boolean canCommit;
    /**
     * publishVisibility emits only while this is true; onResume sets it back to true.
     */
    public boolean canPublish = true;
    /** Whether the UI hides itself after the current fragment's refresh delay without input. */
    public boolean autoRefresh = true;
    public EpgDmaManager epgDmaManager;
    public FragmentManager fragmentManager;
    /**
     * True when Build.MODEL equals "AFTT" ignoring case; showUi and hideUi then skip their custom
     * animations.
     */
    public boolean isAftt;
    /**
     * Found in the layout by id at construction and only shown or hidden here, never put on the
     * back stack.
     */
    public LoadingFragment loadingFragment;
    public PlaybackObserver mPlaybackObserver;
    /**
     * Transactions deferred by commitTransaction, in call order.
     */
    public List<FragmentTransaction> pendingTransactions;
    /**
     * publishVisibility emits Boolean.TRUE on this holder's subject; it wraps a RefreshRunnable
     * over this navigator and is initialised at the end of the constructor.
     */
    public SubjectHolder subjectHolder = new SubjectHolder(new RefreshRunnable(this), null, 3L, null, SubjectHolder.DEFAULT_UNIT);
    /**
     * Released by clearSubscription, which publishVisibility and hideUi both call.
     */
    public Subscription subscription;
    /**
     * The fragment treated as current: push and replace set it before committing, and the pops set
     * it from the tag of the depth that remains.
     */
    public BaseUiFragment uiFragment;
    public static final String TAG = "UiFragmentNavigator";

    /**
     * Returns true when committed now and false when queued; the callers here ignore the result.
     * commit() runs the transaction asynchronously, so a back stack count read right after it may
     * still show the old value.
     */
    public final boolean commitTransaction(FragmentTransaction transaction) {
        if (!this.canCommit) {
            // Transactions are queued while the state cannot be committed
            this.pendingTransactions.add(transaction);
            return false;
        }
        transaction.commit();
        return true;
    }

    public final boolean popBackStack(boolean isImmediate) {
        BaseUiFragment previousFragment = this.uiFragment;
        // A MenuFragment on top is never popped; false is returned and uiFragment stays as it is.
        if (previousFragment instanceof MenuFragment) {
            return false;
        }
        if (!this.canCommit) {
            AppLogger.getInstance().log(TAG, LogLevel.WARN, "Can't call doPop while app is onSaveInstanceState", new Object[0]);
            return false;
        }
        FragmentManager manager = this.fragmentManager;
        int count = manager.getBackStackEntryCount();
        AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "Pop: stack size before pop: {}", Integer.valueOf(count));
        // Example: with 3 entries the top fragment is tagged "3", so uiFragment becomes the
        // fragment tagged "2".
        if (count > 0) {
            // uiFragment is set before the pop, so it already points at the lower fragment even
            // when popBackStackImmediate then reports that nothing was popped.
            this.uiFragment = (BaseUiFragment) manager.findFragmentByTag(String.valueOf(count - 1));
            boolean popped;
            // A non-immediate pop is only scheduled and is counted as popped; an immediate pop
            // returns the manager's real result.
            if (!isImmediate) {
                manager.popBackStack();
                popped = true;
            } else {
                popped = manager.popBackStackImmediate();
            }
            // This block only logs; after a scheduled pop the count read here may still include
            // the entry being removed.
            if (popped) {
                String lookupTag = String.valueOf(manager.getBackStackEntryCount());
                AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "Pop: look up fragment with tag {}", lookupTag);
                Fragment fragment = this.uiFragment;
                AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "Pop ({}) to UI fragment {} with tag {} from fragment {} back stack size {}", Boolean.valueOf(popped), fragment, fragment != null ? fragment.getTag() : "", previousFragment, Integer.valueOf(manager.getBackStackEntryCount()));
            }
            return popped;
        }
        // An empty back stack leaves nothing to pop.
        return false;
    }

    public final void showUi() {
        // Only a current fragment that is hidden is shown; otherwise nothing is committed or
        // published.
        Fragment fragment = this.uiFragment;
        if (fragment != null && fragment.isHidden()) {
            AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "showUI", new Object[0]);
            if (this.uiFragment instanceof MenuFragment) {
                AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "MenuFragment showing. Hide Loading Fragment");
                hideLoadingFragment();
            }
            FragmentManager manager = this.fragmentManager;
            Objects.requireNonNull(manager);
            FragmentTransaction transaction = manager.beginTransaction();
            if (!this.isAftt) {
                transaction.setCustomAnimations(R.anim.tv_fade_in, R.anim.tv_menu_hide);
            }
            transaction.show(this.uiFragment);
            commitTransaction(transaction);
            // The visible hint and the visibility publish follow the commit request, even when the
            // transaction was only queued.
            this.uiFragment.setUserVisibleHint(true);
            publishVisibility();
        }
    }

    public final void hideUi() {
        Fragment fragment = this.uiFragment;
        // Hiding needs a visible fragment that still has a context and reports isReady; any other
        // case skips the transaction.
        if (fragment != null && !fragment.isHidden() && this.uiFragment.getContext() != null && this.uiFragment.isReady()) {
            AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "hideUI", new Object[0]);
            FragmentManager manager = this.fragmentManager;
            Objects.requireNonNull(manager);
            FragmentTransaction transaction = manager.beginTransaction();
            if (!this.isAftt) {
                transaction.setCustomAnimations(R.anim.tv_fade_in, R.anim.tv_fade_out);
            }
            transaction.hide(this.uiFragment);
            commitTransaction(transaction);
            this.uiFragment.setUserVisibleHint(false);
        }
        // The subscription is released in every case, including when nothing was hidden.
        clearSubscription();
    }

    public final void popToFirstFragment(boolean isImmediate) {
        FragmentManager manager = this.fragmentManager;
        int count = manager.getBackStackEntryCount();
        try {
            if (count > 0) {
                // The first back stack entry's id is the pop target. POP_BACK_STACK_INCLUSIVE passed
                // with it also pops that entry.
                int id = manager.getBackStackEntryAt(0).getId();
                // With isImmediate the pop runs now; otherwise it is scheduled.
                if (isImmediate) {
                    // A negative id throws IllegalArgumentException, which the catch below does
                    // not handle, so it reaches the caller.
                    if (id < 0) {
                        throw new IllegalArgumentException("Bad id: " + id);
                    }
                    manager.popBackStackImmediate(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                } else {
                    manager.popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }
            // The fragment tagged "0" is added by replaceUiFragment without a back stack entry, so
            // popping every entry leaves it in place and it can be looked up even when the stack
            // was already empty.
            this.uiFragment = (BaseUiFragment) manager.findFragmentByTag("0");
            // The EPG state goes inactive whether or not anything was popped.
            this.epgDmaManager.setEpgState(EpgDmaManager.EpgState.Inactive);
        } catch (IllegalStateException e) {
            AppLogger.getInstance().log(TAG, LogLevel.ERROR, "popToFirstFragment failed: " + e.getMessage(), new Object[0]);
        }
    }

    public UiFragmentNavigator(FragmentActivity activity, FragmentManager manager, PlaybackObserver playbackObserver, EpgDmaManager epgDmaManager) {
        this.activity = activity;
        this.fragmentManager = manager;
        this.mPlaybackObserver = playbackObserver;
        this.epgDmaManager = epgDmaManager;
        // The manager must already hold the loading fragment under R.id.loading_fragment; a
        // missing one gives null and fails on the next line.
        LoadingFragment loadingFragment = (LoadingFragment) manager.findFragmentById(R.id.loading_fragment);
        this.loadingFragment = loadingFragment;
        loadingFragment.listener = this;
        loadingFragment.host = playbackObserver;
        this.pendingTransactions = new ArrayList<>();
        this.canCommit = true;
        this.isAftt = "AFTT".equalsIgnoreCase(Build.MODEL);
        this.subjectHolder.init();
    }

    public void publishVisibility() {
        // The old subscription is released before the canPublish check, so it is cleared even when
        // nothing is emitted.
        clearSubscription();
        if (!this.canPublish) {
            return;
        }
        this.subjectHolder.subject.onNext(Boolean.TRUE);
    }

    public void onResume() {
        // Resuming re-enables publishing and emits at once.
        this.canPublish = true;
        publishVisibility();
    }

    public void clearSubscription() {
        Subscription currentSubscription = this.subscription;
        if (currentSubscription != null) {
            currentSubscription.unsubscribe();
        }
        this.subscription = null;
    }

    public void hideLoadingFragment() {
        AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "hideLoadingFragment", new Object[0]);
        FragmentManager manager = this.fragmentManager;
        Objects.requireNonNull(manager);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(this.loadingFragment);
        // Goes through commitTransaction, so the hide is queued while canCommit is false.
        commitTransaction(transaction);
    }

    public void showLoadingFragment(ContentData contentData) {
        AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "showLoadingFragment", new Object[0]);
        LoadingFragment loadingFragment = this.loadingFragment;
        // Listener and host are set again on every show, to the same values the constructor set.
        loadingFragment.listener = this;
        loadingFragment.host = this.mPlaybackObserver;
        // A null contentData throws here, before anything changes on screen.
        Intrinsics.checkNotNullParameter(contentData, "contentData");
        PlaybackHeaderViewHolder playbackHeaderViewHolder = loadingFragment.headerViewHolder;
        // If the loading fragment has not yet set headerViewHolder, this throws
        // UninitializedPropertyAccessException and the loading fragment is not shown.
        if (playbackHeaderViewHolder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerViewHolder");
            throw null;
        }
        // The info container and root stay invisible but keep their layout space. The
        // description is removed from layout entirely.
        playbackHeaderViewHolder.infoContainer.setVisibility(View.INVISIBLE);
        playbackHeaderViewHolder.rootView.setVisibility(View.INVISIBLE);
        playbackHeaderViewHolder.descriptionView.setVisibility(View.GONE);
        PlaybackHeaderViewBinder playbackHeaderViewBinder = loadingFragment.headerViewBinder;
        if (playbackHeaderViewBinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("headerViewBinder");
            throw null;
        }
        playbackHeaderViewBinder.bind(playbackHeaderViewHolder, contentData);
        playbackHeaderViewBinder.refresh(playbackHeaderViewHolder);
        loadingFragment.lastUpdate = DateFormatUtils.currentTime();
        FragmentManager manager = this.fragmentManager;
        Objects.requireNonNull(manager);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.show(this.loadingFragment);
        commitTransaction(transaction);
    }

    /**
     * Null input or a state that cannot commit logs a warning and leaves uiFragment and the stack
     * untouched.
     */
    public void replaceUiFragment(BaseUiFragment baseUiFragment) {
        if (baseUiFragment == null) {
            AppLogger.getInstance().log(TAG, LogLevel.WARN, "UI Fragment is null");
            return;
        }
        if (!this.canCommit) {
            AppLogger.getInstance().log(TAG, LogLevel.WARN, "Can't call replaceUIFragment while app is onSaveInstanceState");
            return;
        }
        // The new fragment gets this navigator as listener and the playback observer as host
        // before it is attached.
        baseUiFragment.setListener(this);
        baseUiFragment.setHost(this.mPlaybackObserver);
        FragmentManager manager = this.fragmentManager;
        Fragment fragment = this.uiFragment;
        // uiFragment switches before the commit, so it names the new fragment even while the
        // transaction is queued.
        this.uiFragment = baseUiFragment;
        Objects.requireNonNull(manager);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.tv_fade_in, R.anim.tv_fade_out);
        String tag = "0";
        // With entries on the stack, the top entry is popped and the replacement is pushed under
        // the previous fragment's tag, so the depth stays the same. Example: 2 entries and
        // previous tag "2": the pop leaves 1, and the new entry tagged "2" brings it back to 2.
        if (manager.getBackStackEntryCount() > 0) {
            // The scheduled pop runs before the transaction committed after it, so the old entry
            // is gone when the replacement is added.
            manager.popBackStack();
            // With no previous fragment the pop still happens but the transaction holds no
            // replace, so the new fragment is not attached.
            if (fragment != null) {
                tag = fragment.getTag();
                transaction.replace(R.id.ui_frame, baseUiFragment, tag);
                transaction.addToBackStack(null);
            }
        } else if (fragment != null) {
            tag = fragment.getTag();
            transaction.replace(R.id.ui_frame, baseUiFragment, tag);
        } else {
            transaction.replace(R.id.ui_frame, baseUiFragment, "0");
        }
        commitTransaction(transaction);
        AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "Replace UI fragment {} with fragment {} tag {} back stack size {}", fragment, this.uiFragment, tag, Integer.valueOf(manager.getBackStackEntryCount()));
    }

    @Override
    public void goBack() {
        // Immediate pop; the UI is shown only when something was popped.
        if (popBackStack(true)) {
            showUi();
        }
    }

    /** A screen sequence started over the fragment of that class is done: back to that fragment. */
    public void onFragmentFinished(Class fragmentClass) {
        popToFragment(fragmentClass);
    }

    public void goBack(boolean isImmediate) {
        if (popBackStack(isImmediate)) {
            showUi();
        }
    }

    public void resetToHome() {
        // The pop to the root is scheduled, not immediate, and the UI is hidden right after.
        popToFirstFragment(false);
        hideUi();
    }

    public void showHome() {
        // Same scheduled pop as resetToHome, then showUi, which acts only if the root fragment is
        // hidden.
        popToFirstFragment(false);
        showUi();
    }

    public void popToFragment(Class fragmentClass) {
        FragmentManager manager = this.fragmentManager;
        int count = manager.getBackStackEntryCount();
        // An empty stack returns without touching uiFragment.
        if (count == 0) {
            return;
        }
        BaseUiFragment fragment = this.uiFragment;
        // Pop until a fragment of the requested type is on top or the stack is empty
        for (; !fragmentClass.isInstance(fragment) && count > 0; count = manager.getBackStackEntryCount(), fragment = (BaseUiFragment) manager.findFragmentByTag(String.valueOf(count))) {
            manager.popBackStackImmediate();
        }
        this.uiFragment = fragment;
    }

    public void pushUiFragment(BaseUiFragment baseUiFragment) {
        BaseUiFragment current = this.uiFragment;
        // Pushing a fragment of the exact class already current is skipped; a subclass or
        // superclass does not count as the same.
        if (current != null && current.getClass() == baseUiFragment.getClass()) {
            return;
        }
        Fragment fragment = this.uiFragment;
        this.uiFragment = baseUiFragment;
        baseUiFragment.listener = this;
        baseUiFragment.setHost(this.mPlaybackObserver);
        FragmentManager manager = this.fragmentManager;
        // Example: with 2 entries the new fragment gets tag "3", the depth it has after the push.
        String tag = String.valueOf(manager.getBackStackEntryCount() + 1);
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(R.anim.tv_fade_in, R.anim.tv_fade_out);
        // add keeps the previous fragment in the container underneath, unlike pushFragment, which
        // replaces it.
        transaction.add(R.id.ui_frame, baseUiFragment, tag);
        transaction.addToBackStack(null);
        commitTransaction(transaction);
        AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "Push UI fragment {} with tag {} previous fragment {} with tag {} back stack size {}",
                this.uiFragment, tag, fragment, fragment != null ? fragment.getTag() : "NA", Integer.valueOf(manager.getBackStackEntryCount()));
    }

    public void pushFragment(BaseUiFragment baseUiFragment, boolean animate) {
        if (baseUiFragment == null) {
            AppLogger.getInstance().log(TAG, LogLevel.WARN, "UI Fragment is null", new Object[0]);
            return;
        }
        ((HomeScreen) this.mPlaybackObserver).playerOverlay.dismiss();
        Fragment fragment = this.uiFragment;
        this.uiFragment = baseUiFragment;
        baseUiFragment.setListener(this);
        this.uiFragment.setHost(this.mPlaybackObserver);
        FragmentManager manager = this.fragmentManager;
        String tag = String.valueOf(manager.getBackStackEntryCount() + 1);
        FragmentTransaction transaction = manager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.tv_fade_in, R.anim.tv_fade_out);
        } else {
            transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        }
        // replace removes the previous fragment from the container and addToBackStack lets a pop
        // restore it; the tag is the new depth, as in pushUiFragment.
        transaction.replace(R.id.ui_frame, baseUiFragment, tag);
        transaction.addToBackStack(null);
        commitTransaction(transaction);
        AppLogger.getInstance().log(TAG, LogLevel.DEBUG, "Push UI fragment {} with tag {} previous fragment {} with tag {} back stack size {}",
                this.uiFragment, tag, fragment, fragment != null ? fragment.getTag() : "NA", Integer.valueOf(manager.getBackStackEntryCount()));
    }

    public void openContent(ContentData contentData) {
        // A null result is dropped with no log and no navigation.
        BaseUiFragment createdFragment = createFragment(contentData, null);
        if (createdFragment != null) {
            pushFragment(createdFragment, true);
        }
    }

    /**
     * Returns null for null content and for channels, programs and offers. Otherwise it builds the
     * details screen for the category and fills the shared reference arguments.
     */
    public BaseUiFragment createFragment(ContentData contentData, Bundle bundle) {
        BaseUiFragment fragment = null;
        if (contentData == null) {
            return null;
        }
        boolean toRecordingDetails = false;
        Bundle args;
        String network;
        // Without a bundle the arguments start empty and recording details are not requested.
        if (bundle == null) {
            args = new Bundle();
            network = null;
        } else {
            // The caller's bundle is copied so the keys added below do not change it.
            args = new Bundle(bundle);
            toRecordingDetails = args.getBoolean("NavigateToRecordingDetails");
            network = args.getString("network");
        }
        String resolvedNetwork = NetworkResolver.resolveNetwork(contentData, network);
        String refId = contentData.id;
        int typeOrdinal = contentData.type.ordinal();
        // sharedId is captured up front and stored as "sharedid" even when refId is swapped later.
        String sharedId = contentData.getSharedId();
        String refType = contentData.refType;
        DetailsFragment detailsFragment;
        switch (contentData.type) {
            // A network screen also receives the shared reference keys after the switch, since its
            // fragment is non-null.
            case NETWORK:
                fragment = BaseUiFragment.newInstance("network");
                args.putString("network_title", contentData.title);
                fragment.setArguments(args);
                break;
            case CHANNEL:
            case PROGRAM:
            case OFFER:
                break;
            case SERIES:
            case SERIES_RECORDING:
                if (toRecordingDetails) {
                    // RecordingDetailsType defaults to 1; 1 opens series details and any other
                    // value opens episode details.
                    if (args.getInt("RecordingDetailsType", 1) == 1) {
                        detailsFragment = new SeriesDetailsFragment();
                        fragment = detailsFragment;
                    } else {
                        detailsFragment = new EpisodeDetailsFragment();
                        fragment = detailsFragment;
                    }
                    detailsFragment.setContentData(contentData);
                } else {
                    // Without the recording-details flag a series opens the general
                    // ContentFragment.
                    fragment = new ContentFragment();
                }
                break;
            case INDIVIDUAL_RECORDING:
                // Movie recordings open recording details when requested and movie details
                // otherwise; other recordings follow the series rules.
                if (ContentData.ContentType.MOVIE == contentData.contentType) {
                    if (toRecordingDetails) {
                        MovieRecordingDetailsFragment movieRecordingDetailsFragment = new MovieRecordingDetailsFragment();
                        fragment = movieRecordingDetailsFragment;
                        movieRecordingDetailsFragment.contentData = contentData;
                    } else {
                        fragment = new MovieDetailsFragment();
                    }
                } else if (toRecordingDetails) {
                    if (args.getInt("RecordingDetailsType", 1) == 1) {
                        detailsFragment = new SeriesDetailsFragment();
                        fragment = detailsFragment;
                    } else {
                        detailsFragment = new EpisodeDetailsFragment();
                        fragment = detailsFragment;
                    }
                    detailsFragment.setContentData(contentData);
                } else {
                    fragment = new ContentFragment();
                }
                // Without series data the recording and program ids are added and the reference
                // stays on the content itself; contentData.recording must then be non-null.
                SeriesData seriesData = contentData.series;
                if (seriesData == null) {
                    args.putString("recordingid", contentData.recording.id);
                    args.putString("refprogramid", contentData.recording.program_id);
                    break;
                }
                // Series recordings are tagged with the SERIES_RECORDING type instead of their
                // own. The ids switch to the series ids.
                if (RecordingUtils.INSTANCE.isSeriesRecording(contentData.recordingType)) {
                    typeOrdinal = ContentData.Type.SERIES_RECORDING.ordinal();
                }
                // Example: a recording with series data whose recordingType is a series recording
                // gets refid = series id, reftype = series type and contenttype = SERIES_RECORDING
                // ordinal; otherwise only refid and reftype change.
                refId = seriesData.id;
                refType = seriesData.type;
                break;
            default:
                // The first ContentType constant opens ContentFragment; every other constant opens
                // MovieDetailsFragment.
                if (contentData.contentType.ordinal() != 0) {
                    fragment = new MovieDetailsFragment();
                } else {
                    fragment = new ContentFragment();
                }
                // A non-empty shared id replaces the reference with the SHARED_REF type and ref type
                // "shared_ref".
                if (AppUtils.hasText(contentData.getSharedId())) {
                    refId = contentData.getSharedId();
                    typeOrdinal = ContentData.Type.SHARED_REF.ordinal();
                    refType = "shared_ref";
                }
                break;
        }
        // Every non-null fragment gets the same reference keys; "contenttype" holds the enum
        // ordinal, so it depends on the order of the ContentData.Type constants.
        if (fragment != null) {
            args.putString("refid", refId);
            args.putInt("contenttype", typeOrdinal);
            args.putString("reftype", refType);
            args.putString("sharedid", sharedId);
            args.putString("network", resolvedNetwork);
            fragment.setArguments(args);
        }
        return fragment;
    }

    public void openSearch(FlowAction flowAction) {
        // Any SearchFragment already current, including subclasses, makes this a no-op.
        if (this.uiFragment instanceof SearchFragment) {
            return;
        }
        boolean voicelessOnly = AppManager.services.getFeatureFlags().isEnabled("force_voiceless_search");
        // The NO_VOICE build flavor or the force flag selects voiceless search. Otherwise voice
        // search is used.
        BaseUiFragment searchFragment = (AppManager.getBuildFlavor() == AppManager.BuildFlavor.NO_VOICE || voicelessOnly) ? new VoicelessSearchFragment() : new VoiceSearchFragment();
        // A null flowAction leaves the new fragment's own flowAction as it is.
        if (flowAction != null) {
            searchFragment.flowAction = flowAction;
        }
        pushFragment(searchFragment, true);
    }
}
