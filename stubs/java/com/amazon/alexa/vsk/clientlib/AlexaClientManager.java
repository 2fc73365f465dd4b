// Stand-in for the Alexa client library's AlexaClientManager (not served on Maven Central): it keeps
// the skill set-up the app makes; a voice directive arrives as an event on the account's channel.
package com.amazon.alexa.vsk.clientlib;

import android.content.Context;

import java.util.List;

public class AlexaClientManager {
    private static final AlexaClientManager sharedInstance = new AlexaClientManager();

    public Context context;
    public String skillId;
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
    }

    public void setAlexaEnabled(boolean enabled) {
        this.alexaEnabled = enabled;
    }

    public void setDownChannelReady(boolean ready, String registrationId) {
        this.downChannelReady = ready;
        this.registrationId = registrationId;
    }
}
