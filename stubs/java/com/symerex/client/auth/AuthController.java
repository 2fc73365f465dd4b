// Stand-in for the sign-in service (outside code that can't be had): it signs in any account the
// backend stand-in holds, through CoreAPI.signIn, and keeps that account and its token.
package com.symerex.client.auth;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.login.LoginController;
import com.symerex.client.connect.core.login.LoginStatus;
import com.symerex.client.connect.core.login.ProfileManager;
import com.symerex.client.rest.CoreAPI;

import java.io.IOException;

import retrofit2.Response;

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
        profileManager.activeProfileId = string(account, "profile_id");
        profileManager.activeProfileRegion = string(account, "region");
        profileManager.userRegions.clear();
        if (account.has("regions")) {
            for (JsonElement region : account.getAsJsonArray("regions")) {
                profileManager.userRegions.add(region.getAsString());
            }
        }
        loginController.setLoginStatus(LoginStatus.LoggedIn);
        return true;
    }

    public void signOut() {
        account = null;
        authToken = null;
        profileManager.activeProfileId = null;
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
