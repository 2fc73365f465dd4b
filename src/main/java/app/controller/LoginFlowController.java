/*
 * Handles what happens at login and logout. loginListener reacts to the LoginController. On login
 * it re-runs profile selection when the selection is already resolved. On logout, unless profiles
 * are being switched, it tears down profile, alert, vending refresh and UI state. runUiSequence
 * builds a UiSequence from the inner steps: privacy, consent and onboarding, then optionally
 * profile selection and reload. Each step pushes a fragment or does its work, then calls
 * complete(). The inner step classes are non-static, so they read the controller's shared fields
 * such as fragmentListener, profileSelection, profileState and vendingRefreshContext.
 */
package app.controller;

import android.app.Activity;

import com.symerex.client.connect.core.log.event.EventConstants;
import com.symerex.client.connect.core.log.event.payload.MediaStats;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginListener;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.tv.profile.ProfileSelectionModel;
import com.symerex.client.vending.VendingManager;

import app.content.CapabilityCheck;
import app.controller.alerts.AlertClient;
import app.controller.playback.MainNavigator;
import app.controller.profile.ProfileSelectionListener;
import app.controller.profile.ProfileSelectionMediator;
import app.controller.screens.consent.ConsentFragment;
import app.controller.screens.onboarding.OnboardingFragment;
import app.controller.screens.privacy.PrivacyFragment;
import app.controller.screens.profiles.ProfileSelectionFragment;
import app.controller.ui.BaseUiFragment;
import app.controller.ui.UiFragmentListener;
import app.core.alerts.AlertSubscriber;
import app.logging.AppLogger;
import app.core.onboarding.ConsentModel;
import app.core.onboarding.OnboardingModel;
import app.core.onboarding.PrivacyModel;
import app.core.sequence.UiSequence;
import app.core.sequence.UiSequenceStep;
import app.vending.PeriodicRefresher;
import app.vending.RefreshAction;
import app.vending.RefreshErrorAction;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

// logic for determining the possible UI flows at login
public class LoginFlowController {

    public final Activity activity;
    /**
     * Shared screen state. ReloadStep replaces its alertClient, and logout stops and nulls it. Its
     * uiActionHandler must be a HomeScreen for setBusy to work.
     */
    public final ScreenContext profileState;
    /**
     * Supplies the VendingManager, whose periodic refresher is stopped on logout and restarted by
     * ReloadStep. Also supplies the clientConfig that holds the refresh interval.
     */
    public final VendingRefreshContext vendingRefreshContext;
    /**
     * Every use in this class casts this to UiFragmentNavigator, so any other UiFragmentListener
     * ends in a ClassCastException as soon as the controller navigates.
     */
    public final UiFragmentListener fragmentListener;
    public final MainNavigator mainNavigator;
    public final LoginController loginController;
    public final ProfileSelectionMediator profileSelection;

    /**
     * Cancelled on logout through unsubscribeRefresh.
     */
    public Subscription refreshSubscription;
    /** The session busy state, followed once a login UI sequence has completed. */
    public Subscription stateSubscription;
    /**
     * runUiSequence sets this to true and refuses to start another sequence while it stays true.
     */
    public boolean sequenceRunning = false;

    public LoginFlowController(Activity activity, UiFragmentListener fragmentListener, MainNavigator mainNavigator, ProfileSelectionMediator profileSelection, LoginController loginController, ScreenContext profileState, VendingRefreshContext vendingRefreshContext) {
        this.activity = activity;
        this.profileState = profileState;
        this.vendingRefreshContext = vendingRefreshContext;
        this.fragmentListener = fragmentListener;
        this.mainNavigator = mainNavigator;
        this.loginController = loginController;
        this.profileSelection = profileSelection;
    }

    /**
     * Listener object for the LoginController. Both callbacks work only through profileSelection
     * and the shared state fields, since neither takes arguments.
     */
    public final LoginListener loginListener = new LoginListener() {
        @Override
        public void onLoggedIn() {
            // The null callback means no sequence step waits on this selection. An unresolved
            // selection is left to ProfileSelectionStep.
            if (profileSelection.model.isSelectionResolved()) {
                // Go to ProfileSelectionMediator flow for selecting profile
                profileSelection.selectProfile(null);
            }
        }

        @Override
        public void onLoggedOut() {
            AppLogger.getInstance().log("LoginStatusChangeController", EventConstants.LogLevel.DEBUG, "logged out");

            // Unless profiles are being switched, clear the profile state, stop alerts and
            // periodic refreshes and reset the UI
            if (!loginController.getSwitchingProfiles()) {
                // Profile state is cleared in three places: the profile list, the current
                // selection and the stored selected flag. The player's current content is then
                // dropped.
                ProfileSelectionModel model = profileSelection.model;
                model.clearProfiles();
                model.clearSelection();
                model.profileStore.setProfileSelected(false);
                UserExperienceModel userExperience = profileSelection.player.userExperience;
                if (userExperience != null) {
                    userExperience.content = null;
                }

                // The client is stopped before its reference is nulled, because once the field is
                // null nothing here can reach the old client to stop it.
                AlertClient alertClient = profileState.alertClient;
                if (alertClient != null) {
                    alertClient.stop();
                }
                profileState.alertClient = null;

                // The refresher is stopped before the vending manager is cleared. After that, the
                // refresh subscription is cancelled and the UI is reset to home.
                PeriodicRefresher refresher = vendingRefreshContext.vendingManager.refresher;
                if (refresher != null) {
                    refresher.stop();
                }
                vendingRefreshContext.vendingManager.clear();
                unsubscribeRefresh();
                ((UiFragmentNavigator) fragmentListener).resetToHome();

                // The end-reason fields are filled before onSignedOut runs, so any stats recorded
                // during that call carry the sign-out reason.
                MediaStats mediaStats = AppLogger.getInstance().mediaStats;
                mediaStats.VideoEndReason = MediaStats.EndReason.USER.toString();
                mediaStats.VideoEndReasonDetail = "signed_out";
                mainNavigator.onSignedOut();
            }
        }
    };

    // Sequence of steps to show the Login UX. Based on responses from the user
    // more steps can be skipped
    public final void runUiSequence(boolean addProfileAndRelatedSteps) {
        // Re-entrancy guard. A call made while a sequence is marked running is logged and dropped,
        // along with its addProfileAndRelatedSteps choice.
        if (sequenceRunning) {
            AppLogger.getInstance().log("LoginStatusChangeController", EventConstants.LogLevel.DEBUG, "UI Sequence is already executing. So killing the new UI sequence");
            return;
        }
        sequenceRunning = true;

        // Read before any step pushes a fragment, so PresenterInitAction gets the fragment that
        // was current when the sequence began.
        final BaseUiFragment uiFragment = ((UiFragmentNavigator) fragmentListener).uiFragment;
        var sequence = new UiSequence();
        // Steps are added in display order. Each decides through isSkipped whether it shows
        // anything.
        sequence.addStep(new PrivacyStep());
        sequence.addStep(new ConsentStep());
        sequence.addStep(new OnboardingStep());
        // Profile selection and reload are added together, so ReloadStep runs after a profile is
        // chosen. It then reads the profile manager's fips_code.
        if (addProfileAndRelatedSteps) {
            sequence.addStep(new ProfileSelectionStep());
            sequence.addStep(new ReloadStep());
        }
        // Set before start() so the completion action is in place from the first step on.
        sequence.onComplete = new PresenterInitAction(this, uiFragment);
        sequence.start();
    }

    /**
     * Cancels refreshSubscription if one is stored. The field keeps its value, so a later call
     * unsubscribes the same object again.
     */
    public final void unsubscribeRefresh() {
        Subscription refreshSubscription = this.refreshSubscription;
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
        }
    }

    /** Drops the busy-state subscription of an earlier sequence. */
    public final void reset() {
        // Nulling after unsubscribing makes a repeated reset do nothing.
        Subscription stateSubscription = this.stateSubscription;
        if (stateSubscription != null) {
            stateSubscription.unsubscribe();
            this.stateSubscription = null;
        }
    }

    /**
     * Shows or hides loading on the screen held in profileState.uiActionHandler. That handler must
     * be a HomeScreen, or the cast throws.
     */
    public final void setBusy(boolean busy) {
        HomeScreen homeScreen = (HomeScreen) profileState.uiActionHandler;
        if (busy) {
            homeScreen.showLoading();
        } else {
            homeScreen.hideLoading();
        }
    }

    // ---------------------------------------------
    // Login Specific Steps that need to be performed
    // ---------------------------------------------

    public class PrivacyStep extends UiSequenceStep {
        /**
         * Created once per step, so isSkipped and run consult the same model instance.
         */
        public final PrivacyModel privacyModel = new PrivacyModel();

        @Override
        public void run() {
            PrivacyFragment fragment = new PrivacyFragment();
            // The listener is a static field on PrivacyModel, shared by every instance. The lambda
            // completes this step when it is invoked.
            PrivacyModel.listener = () -> complete();
            fragment.model = privacyModel;
            ((UiFragmentNavigator) fragmentListener).pushFragment(fragment, true);
        }

        @Override
        public boolean isSkipped() {
            return ! privacyModel.isRequired();
        }
    }

    public class ConsentStep extends UiSequenceStep {
        public ConsentModel consentModel = new ConsentModel();

        @Override
        public void run() {
            ConsentFragment fragment = new ConsentFragment();
            // Each callback clears the static listener before completing, so the field no longer
            // points at this finished step.
            ConsentModel.listener = new ConsentModel.Listener() {
                @Override
                public void onAccepted() {
                    ConsentModel.listener = null;
                    complete();
                }

                // Declining does not stop the sequence; both outcomes call complete().
                @Override
                public void onDeclined() {
                    ConsentModel.listener = null;
                    complete();
                }
            };
            fragment.model = consentModel;
            ((UiFragmentNavigator) fragmentListener).pushFragment(fragment, true);
        }

        @Override
        public boolean isSkipped() {
            return ! consentModel.isRequired();
        }
    }

    public class OnboardingStep extends UiSequenceStep {
        public final OnboardingModel onboardingModel = new OnboardingModel();

        @Override
        public void run() {
            OnboardingFragment fragment = new OnboardingFragment();
            // Same pattern as ConsentStep. The static listener is cleared in either callback, and
            // the step completes whether onboarding is accepted or declined.
            OnboardingModel.listener = new OnboardingModel.Listener() {
                @Override
                public void onAccepted() {
                    OnboardingModel.listener = null;
                    complete();
                }

                @Override
                public void onDeclined() {
                    OnboardingModel.listener = null;
                    complete();
                }
            };
            fragment.model = onboardingModel;
            ((UiFragmentNavigator) fragmentListener).pushFragment(fragment, true);
        }

        @Override
        public boolean isSkipped() {
            return ! onboardingModel.isRequired();
        }
    }

    /**
     * Never skipped. It waits for profile selection either through the selection fragment or
     * through the mediator.
     */
    public class ProfileSelectionStep extends UiSequenceStep {
        @Override
        public void run() {
            final var profileSelection = LoginFlowController.this.profileSelection;
            // run itself never calls complete(). The CloseCallbackAction wrapping this step is
            // what ends it, whichever branch runs.
            CloseCallbackAction callback = new CloseCallbackAction(this);
            // An unresolved selection pushes the fragment through the mediator's own
            // fragmentListener and marks the model SELECTION_IN_PROGRESS after the push. A
            // resolved selection goes straight to selectProfile with the callback.
            if (!profileSelection.model.isSelectionResolved()) {
                ProfileSelectionFragment fragment = new ProfileSelectionFragment();
                fragment.listener = new ProfileSelectionListener(profileSelection, callback);
                ((UiFragmentNavigator) profileSelection.fragmentListener).pushFragment(fragment, true);
                profileSelection.model.state = ProfileSelectionModel.ProfileSelectionState.SELECTION_IN_PROGRESS;
            } else {
                profileSelection.selectProfile(callback);
            }
        }

        @Override
        public boolean isSkipped() {
            return false;
        }
    }

    public class ReloadStep extends UiSequenceStep {
        @Override
        public void run() {
            final var profileState = LoginFlowController.this.profileState;
            final var vendingRefreshContext = LoginFlowController.this.vendingRefreshContext;

            // Any previous alert client is stopped and replaced by one built from profileState's
            // current context, settings, client and profile manager.
            AlertClient alertClient = profileState.alertClient;
            if (alertClient != null) {
                alertClient.stop();
            }
            profileState.alertClient = null;
            profileState.alertClient = new AlertClient(profileState.context, profileState.settings, profileState.client, profileState.profileManager);
            // Subscription needs text in the fips_code extended property. Without it, the new
            // client is created but not subscribed.
            String fipsCode = profileState.profileManager.getExtendedProperty("fips_code");
            if (AppUtils.hasText(fipsCode)) {
                AlertSubscriber subscriber = profileState.alertClient;
                if (subscriber != null) {
                    subscriber.subscribe(fipsCode);
                }
            }

            // duration starts at 0. If reading the policy throws JSONException, the exception is
            // swallowed and duration stays 0, so no periodic refresh is started.
            int duration = 0;
            try {
                duration = vendingRefreshContext.clientConfig.getJsonObject("purchase_refresh_policy").getInt("duration");
            } catch (JSONException e) {}
            // Refresh restarts only for a positive duration and only when a refresher already
            // exists. For example, duration 300 emits first after 300 seconds, then every 300
            // seconds, subscribed on a new thread.
            if (duration > 0) {
                VendingManager vendingManager = vendingRefreshContext.vendingManager;
                VendingRefreshListener onRefreshed = new VendingRefreshListener<>(vendingRefreshContext);
                PeriodicRefresher refresher = vendingManager.refresher;
                if (refresher != null) {
                    // The refresher is stopped before the new interval subscription is stored in
                    // refresher.subscription.
                    refresher.stop();
                    refresher.logger.info("Periodic Refresher: Starting Periodic Refresh called with interval " + duration + " seconds");
                    long interval = duration;
                    refresher.subscription = Observable.interval(interval, interval, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                            .subscribe(new RefreshAction<>(refresher, onRefreshed), new RefreshErrorAction<>(refresher));
                }
            }

            // Sign-in is reported only when not restricted, but complete() runs in both cases, so
            // the sequence moves past this step.
            if ( ! CapabilityCheck.isRestricted()) {
                mainNavigator.onSignedIn();
            }
            complete();
        }

        @Override
        public boolean isSkipped() {
            return false;
        }
    }

}
