/*
 * Holds the profile-selection state: the account's profiles, copied from ProfileManager and cached
 * until clearProfiles; the chosen profile; and a three-step state. A flag in the private
 * "profile_selection" preferences lasts across restarts. Selection counts as resolved when that
 * flag is set or the cached list holds exactly one profile.
 */
package com.symerex.client.connect.tv.profile;

import android.content.Context;
import android.content.SharedPreferences;

import com.symerex.client.connect.core.login.ProfileManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Which profile of the signed-in account is watching. The selection is resolved when the user
 * picked one before (kept in profileStore) or the account has a single profile.
 */
public class ProfileSelectionModel {
    public enum ProfileSelectionState {
        NOT_SELECTED,
        SELECTION_IN_PROGRESS,
        SELECTED
    }

    public final ProfileManager profileManager;
    public final ProfileStore profileStore;
    public ProfileSelectionState state = ProfileSelectionState.NOT_SELECTED;
    public List<ProfileManager.Profile> profiles;
    public ProfileManager.Profile selectedProfile;

    public ProfileSelectionModel(Context context, ProfileManager profileManager) {
        this.profileManager = profileManager;
        this.profileStore = new ProfileStore(context.getSharedPreferences("profile_selection", Context.MODE_PRIVATE));
    }

    public List<ProfileManager.Profile> getProfiles() {
        // The first call copies the manager's list, and later calls return that same copy until
        // clearProfiles, even if the manager's profiles change.
        if (profiles == null) {
            profiles = new ArrayList<>(profileManager.getProfiles());
        }
        return profiles;
    }

    public boolean isSelectionResolved() {
        // With zero profiles and no stored flag this is false, and with two or more profiles it
        // rests on the flag alone.
        return profileStore.isProfileSelected() || getProfiles().size() == 1;
    }

    public void clearProfiles() {
        profiles = null;
    }

    /**
     * Clears only the in-memory choice and leaves the stored flag as it is, so isSelectionResolved
     * can still return true.
     */
    public void clearSelection() {
        selectedProfile = null;
        state = ProfileSelectionState.NOT_SELECTED;
    }

    /** Keeps, across starts, whether the user has picked a profile. */
    public static class ProfileStore {
        public final SharedPreferences prefs;

        public ProfileStore(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public boolean isProfileSelected() {
            return prefs.getBoolean("profile_selected", false);
        }

        public void setProfileSelected(boolean selected) {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            prefs.edit().putBoolean("profile_selected", selected).apply();
        }
    }
}
