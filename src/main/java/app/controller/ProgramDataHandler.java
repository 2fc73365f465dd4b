/*
 * Success callback that receives a ProgramData, converts it to ContentData and passes it to
 * MediaResumer.resumePlayback with the stored user experience model. The argument is cast to
 * ProgramData unchecked, so any other type throws ClassCastException.
 */
package app.controller;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.rest.data.ProgramData;

import e.a.a.a.a.playback.PlayerLauncher;
import app.core.ContentDataFactory;

import rx.functions.Action1;

public final class ProgramDataHandler implements Action1 {

    public final MediaResumer owner;
    public final UserExperienceModel userExperience;

    public ProgramDataHandler(MediaResumer owner, UserExperienceModel userExperience) {
        this.owner = owner;
        this.userExperience = userExperience;
    }

    @Override
    public final void call(Object programObject) {
        final var owner = this.owner;
        final var userExperience = this.userExperience;
        var programData = (ProgramData) programObject;
        // Program data whose id has no text is not resumed; the player is finished with false
        // instead.
        if (AppUtils.hasText(programData.id)) {
            final ContentData contentData = ContentDataFactory.fromProgram(programData);
            owner.resumePlayback(contentData, userExperience);
        } else {
            new PlayerLauncher(owner.fragmentListener, owner.playbackObserver).finish(false);
        }
    }
}
