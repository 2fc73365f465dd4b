/*
 * Stores the picked profile in the mediator's model, then asks the mediator to select it, passing
 * on the callback given at construction.
 */
package app.controller.profile;

import com.symerex.client.connect.core.login.ProfileManager;

import kotlin.jvm.functions.Function0;

/**
 * Told by the selection screen which profile the user picked.
 */
public class ProfileSelectionListener {
    public final ProfileSelectionMediator mediator;
    /**
     * The callback handed to the mediator on every selection.
     */
    public final Function0 onSelected;

    public ProfileSelectionListener(ProfileSelectionMediator mediator, Function0 onSelected) {
        this.mediator = mediator;
        this.onSelected = onSelected;
    }

    public void onProfileSelected(ProfileManager.Profile profile) {
        // Set before selectProfile is called, so the mediator's model already holds the choice
        // when the selection runs.
        mediator.model.selectedProfile = profile;
        mediator.selectProfile(onSelected);
    }
}
