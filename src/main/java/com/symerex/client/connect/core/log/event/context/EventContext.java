/*
 * Holds the context objects attached to logging events, plus setters that fill user fields and
 * store "NA" in place of any value without text.
 */
package com.symerex.client.connect.core.log.event.context;

import app.controller.AppUtils;
import app.core.store.SessionStore;

public class EventContext {

    public AppInfo appInfo = new AppInfo();
    public DeviceInfo deviceInfo = new DeviceInfo();
    public LocationInfo locationInfo = new LocationInfo();
    public UserInfo userInfo = new UserInfo();
    public CustomData customData = new CustomData();
    /** Where the playback being started was launched from, such as "startover". */
    public String launchSource;

    public void updateZipCode(String zipCode) {
        userInfo.Zipcode = AppUtils.hasText(zipCode)?zipCode:"NA";
    }

    public void setIpv6Exception(String ipv6) {
        userInfo.Ipv6Exception = AppUtils.hasText(ipv6)?ipv6:"NA";
    }

    /**
     * All four profile fields are rewritten on each call, so any argument passed without text
     * replaces the previous value with "NA".
     */
    public void setProfileInfo(String profileId, String profileName, String accountId) {
        // The user ID comes from the stored logged-in user name rather than a parameter, and its
        // empty default ends up as "NA".
        String username = SessionStore.getInstance().preferences.getString("current_logged_in_user_name", "");
        userInfo.UserID = AppUtils.hasText(username)?username:"NA";
        userInfo.ProfileID = AppUtils.hasText(profileId)?profileId:"NA";
        userInfo.ProfileName = AppUtils.hasText(profileName)?profileName:"NA";
        userInfo.UserAccountID = AppUtils.hasText(accountId)?accountId:"NA";
    }

}
