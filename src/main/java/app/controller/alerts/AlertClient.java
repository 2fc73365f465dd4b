/*
 * Shows emergency alerts arriving on the event broker for one FIPS code at a time. subscribe calls
 * stop before adding the listener, so an earlier code's listener is removed first. show parses
 * each alert's JSON, drops it when its id matches the id last saved in settings, and otherwise
 * saves the id and opens a cancelable alert.
 */
package app.controller.alerts;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.symerex.client.connect.core.login.ProfileManager;

import app.core.alerts.AlertSubscriber;
import app.core.events.EventBroker;
import app.core.events.EventListener;
import app.core.ui.dialog.AlertBuilder;
import app.core.ui.dialog.impl.AlertBuilderImpl;

/**
 * Emergency alerts: listens on the event broker channel of the area's FIPS code and shows each
 * alert once (the id of the last one shown is kept in settings).
 */
public class AlertClient implements AlertSubscriber {
    public static final String LAST_ALERT_ID = "last_emergency_alert_id";

    public final Context context;
    public final SharedPreferences settings;
    public final EventBroker client;
    public final ProfileManager profileManager;
    /**
     * The code currently listened on; null means none, which stop uses to skip removal.
     */
    public String fipsCode;

    /**
     * One listener object serves every code, so removeListener finds it; the event name is
     * ignored.
     */
    public final EventListener listener = (eventName, data) -> show(data);

    public AlertClient(Context context, SharedPreferences settings, EventBroker client, ProfileManager profileManager) {
        this.context = context;
        this.settings = settings;
        this.client = client;
        this.profileManager = profileManager;
    }

    @Override
    public void subscribe(String fipsCode) {
        stop();
        this.fipsCode = fipsCode;
        client.addListener(fipsCode, listener);
    }

    public void stop() {
        if (fipsCode != null) {
            client.removeListener(fipsCode, listener);
            fipsCode = null;
        }
    }

    /** data: {"id": ..., "message": ...} */
    public void show(String data) {
        // Data that is not a JSON object throws here, and a missing id or message makes get return
        // null so getAsString throws.
        JsonObject alert = JsonParser.parseString(data).getAsJsonObject();
        String id = alert.get("id").getAsString();
        // Only the latest id is kept, so alerts A, B, A show A twice.
        if (id.equals(settings.getString(LAST_ALERT_ID, null))) {
            return;
        }
        // The id is saved before the alert is built.
        settings.edit().putString(LAST_ALERT_ID, id).apply();
        AlertBuilder builder = new AlertBuilderImpl();
        builder.message = alert.get("message").getAsString();
        builder.cancelable = true;
        builder.show();
    }
}
