package app.controller.profile;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.log.event.context.EventContext;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.connect.tv.profile.ProfileSelectionModel;

import app.controller.HomeScreen;
import app.controller.UiFragmentNavigator;
import app.controller.ui.UiFragmentListener;
import app.recents.PlaybackSource;
import app.logging.AppLogger;

import kotlin.jvm.functions.Function0;

/**
 * Makes the chosen profile the active one: the one picked on the selection screen, else the only
 * profile, else the active profile kept from before.
 */
public class ProfileSelectionMediator {
    public final ProfileSelectionModel model;
    public final HomeScreen player;
    public final UiFragmentListener fragmentListener;

    public ProfileSelectionMediator(ProfileSelectionModel model, HomeScreen player, UiFragmentListener fragmentListener) {
        this.model = model;
        this.player = player;
        this.fragmentListener = fragmentListener;
    }

    public void selectProfile(Function0 onSelected) {
        ProfileManager.Profile profile = model.selectedProfile;
        if (profile == null && model.getProfiles().size() == 1) {
            profile = model.getProfiles().get(0);
        }
        if (profile != null) {
            if (!profile.id.equals(model.profileManager.activeProfileId)) {
                AppManager.services.switchRecentsProfile(profile.id);
            }
            model.profileManager.setActiveProfile(profile);
            // Event payloads carry the user's keys from here on.
            EventContext context = AppLogger.getInstance().eventContext;
            context.setProfileInfo(profile.id, profile.name, profile.account_id);
            context.updateZipCode(model.profileManager.getExtendedProperty("zipcode"));
            context.setIpv6Exception(model.profileManager.getExtendedProperty("ipv6_exception"));
        }
        // The chosen profile's watch history is synced with the server's.
        PlaybackSource recents = AppManager.services.playbackSource();
        if (recents != null) {
            recents.observeRecents().subscribe(sessions -> { }, error -> { });
        }
        if (model.state == ProfileSelectionModel.ProfileSelectionState.SELECTION_IN_PROGRESS) {
            // The selection screen is done.
            ((UiFragmentNavigator) fragmentListener).goBack();
        }
        model.state = ProfileSelectionModel.ProfileSelectionState.SELECTED;
        model.profileStore.setProfileSelected(true);
        if (onSelected != null) {
            onSelected.invoke();
        }
    }
}
