// Stand-in for the sign-in service (outside code that can't be had): it signs in any account the
// backend stand-in holds, through CoreAPI.signIn, and keeps that account and its token.
package com.symerex.client.auth;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.CoreAPI;

import java.io.IOException;

import retrofit2.Response;

import app.core.store.SessionStore;

public class AuthController {

    public final CoreAPI api;
    public final LoginController loginController;
    public final ProfileManager profileManager;
    private volatile JsonObject account;
    private volatile String authToken;

    public AuthController(CoreAPI api, LoginController loginController, ProfileManager profileManager) {
        this.api = api;
        this.loginController = loginController;
        this.profileManager = profileManager;
    }

    /** Signs the user in when the server holds the account; blocks on the request. */
    public boolean signIn(String username) throws IOException {
        JsonObject credentials = new JsonObject();
        credentials.addProperty("username", username);
        Response<JsonObject> response = api.signIn(credentials).execute();
        if (!response.isSuccessful() || response.body() == null) {
            return false;
        }
        JsonObject body = response.body();
        account = body.getAsJsonObject("account");
        authToken = body.get("token").getAsString();
        SessionStore.getInstance().preferences.edit().putString("current_logged_in_user_name", username).apply();
        profileManager.activeProfileId = string(account, "profile_id");
        profileManager.activeProfileRegion = string(account, "region");
        profileManager.userRegions.clear();
        if (account.has("regions")) {
            for (JsonElement region : account.getAsJsonArray("regions")) {
                profileManager.userRegions.add(region.getAsString());
            }
        }
        profileManager.profiles.clear();
        profileManager.activeProfile = null;
        if (account.has("profiles")) {
            for (JsonElement element : account.getAsJsonArray("profiles")) {
                ProfileManager.Profile profile = new Gson().fromJson(element, ProfileManager.Profile.class);
                profileManager.profiles.add(profile);
                if (profile.id.equals(profileManager.activeProfileId)) {
                    profileManager.activeProfile = profile;
                }
            }
        }
        loginController.setLoginStatus(LoginStatus.LoggedIn);
        return true;
    }

    public void signOut() {
        account = null;
        authToken = null;
        profileManager.activeProfileId = null;
        profileManager.activeProfile = null;
        profileManager.profiles.clear();
        profileManager.activeProfileRegion = null;
        profileManager.userRegions.clear();
        loginController.setLoginStatus(LoginStatus.LoggedOut);
    }

    private static String string(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The signed-in account as the server sent it; null when signed out. */
    public JsonObject getAccount() {
        return account;
    }

    public String getAuthToken() {
        return authToken;
    }
}
