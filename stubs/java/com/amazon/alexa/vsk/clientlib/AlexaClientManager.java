// Stand-in for the Alexa client library's AlexaClientManager (not served on Maven Central): it keeps
// the skill set-up the app makes and delivers a voice directive as an event on the account's channel.
package com.amazon.alexa.vsk.clientlib;

import android.content.Context;

import com.btes.tv.platform.R;
import com.google.gson.JsonObject;
import com.symerex.client.connect.core.AppManager;

import java.util.List;

import app.session.AppSession;

public class AlexaClientManager {
    private static final AlexaClientManager sharedInstance = new AlexaClientManager();

    public Context context;
    public String skillId;
    public String skillStage;
    public List<String> capabilities;
    public boolean alexaEnabled;
    public boolean downChannelReady;
    public String registrationId;

    public static AlexaClientManager getSharedInstance() {
        return sharedInstance;
    }

    public void initialize(Context context, String skillId, String skillStage, List<String> capabilities) {
        if (skillId == null || skillId.isEmpty()) {
            throw new IllegalArgumentException("skill id is empty");
        }
        this.context = context;
        this.skillId = skillId;
        this.skillStage = skillStage;
        this.capabilities = capabilities;
    }

    public void setAlexaEnabled(boolean enabled) {
        this.alexaEnabled = enabled;
    }

    public void setDownChannelReady(boolean ready, String registrationId) {
        this.downChannelReady = ready;
        this.registrationId = registrationId;
    }

    /**
     * A directive to open the deeplink, delivered while Alexa is enabled and the down channel is
     * ready.
     */
    public void sendDeeplinkDirective(String deeplink) {
        if (!alexaEnabled || !downChannelReady) {
            return;
        }
        JsonObject data = new JsonObject();
        data.addProperty("deeplinkv1", deeplink);
        ((AppSession) AppManager.services).eventBrokerProvider.get()
                .publish(registrationId, context.getString(R.string.alexa_event), data.toString());
    }
}
