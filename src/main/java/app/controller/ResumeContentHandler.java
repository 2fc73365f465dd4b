/*
 * Success callback for resumePlayback. It either resumes the content at the user's last position
 * or, when the content is not resumable, hands over to PlaybackResumeAction. A non-resumable
 * start-over item first shows an expired dialog and parks the action in
 * StartOverDialog.pendingAction. Other non-resumable types run the action at once.
 */
package app.controller;

import com.btes.tv.platform.R;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.media.UserExperienceModel;
import com.symerex.client.connect.core.media.data.ResumableContent;

import e.a.a.a.a.playback.PlayerLauncher;
import app.core.resume.playback.PlaybackRequest;
import app.core.resume.playback.StartOverDialog;
import app.core.widget.dialog.AppDialog;

import rx.functions.Action1;

public final class ResumeContentHandler implements Action1 {

    public final MediaResumer owner;
    public final UserExperienceModel userExperience;
    public final ContentData contentData;
    public final String channelId;

    public ResumeContentHandler(MediaResumer owner, UserExperienceModel userExperience,
                                ContentData contentData, String channelId) {
        this.owner = owner;
        this.userExperience = userExperience;
        this.contentData = contentData;
        this.channelId = channelId;
    }

    @Override
    public final void call(Object result) {
        var owner = this.owner;
        final var userExperience = this.userExperience;
        final var contentData = this.contentData;
        final var channelId = this.channelId;
        final var content = (ResumableContent) result;
        if (content.resumable) {
            final boolean isCatchup = ResumableContent.Type.CATCHUP.equals(content.type);
            final boolean liveMode = UserExperienceModel.Mode.LIVE_MODE == userExperience.mode;
            final long startTime = userExperience.position;
            PlaybackRequest request = new PlaybackRequest(contentData);
            // userExperience.position is divided by 1000 with integer division, so 90500 becomes a
            // start offset of 90.
            request.startOffset = startTime / 1000L;
            request.resume = true;
            // Seeking is allowed only for catch-up content outside live mode, and live mode forces
            // live playback, so seekEnabled and forceLive are never both true.
            request.seekEnabled = isCatchup && !liveMode;
            request.forceLive = liveMode;
            request.showOverlay = false;

            new PlayerLauncher(owner.fragmentListener, owner.playbackObserver).play(request);
        } else {
            var action = new PlaybackResumeAction(owner, channelId, contentData);
            if (content.type == ResumableContent.Type.STARTOVER && !content.resumable) {
                // pendingAction is overwritten on every call, but a dialog is built only when none
                // is showing. Repeated start-over results therefore share one dialog, and
                // pendingAction holds the latest action.
                StartOverDialog.pendingAction = action;
                if (!StartOverDialog.showing) {
                    AppDialog.Builder builder = new AppDialog.Builder();
                    builder.titleRes = R.string.startover_expired_title;
                    builder.messageRes = R.string.startover_expired_message;
                    builder.positiveButtonRes = R.string.ok;
                    builder.setCancelable(false);
                    builder.positiveListener = StartOverDialog.OkListener.INSTANCE;
                    builder.dismissListener = StartOverDialog.DismissListener.INSTANCE;
                    builder.show();
                }
            } else {
                action.call();
            }
        }
    }
}
