package app.core.resume.playback;

import android.util.TimingLogger;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.ProgramData;

import app.controller.playback.PlaybackHistory;

/**
 * What to play and how: the content, where to start, whether to play it live, and what the
 * screens show while it starts.
 */
public class PlaybackRequest {
    public final ContentData content;
    /** Seconds into the content. */
    public long startOffset;
    public boolean resume;
    public boolean startOver;
    public boolean showDetails;
    public boolean seekEnabled;
    public boolean forceLive;
    public boolean showOverlay = true;
    public boolean autoStart = true;
    public boolean showLoading = true;
    public boolean showRecordBtn = true;
    public String sourceTag;
    public TimingLogger timingLogger;
    /** Where the user stopped watching the content last time. */
    public final ResumeInfo resumeInfo;

    public PlaybackRequest(ContentData content) {
        this.content = content;
        this.resumeInfo = new ResumeInfo(PlaybackHistory.getOffset(content.id));
    }

    /** Length of the content's program in seconds, 0 when it has none. */
    public long getDuration(ContentData contentData) {
        ProgramData program = contentData.program;
        return program == null ? 0L : Math.max(program.end_time - program.start_time, 0L);
    }

    public static final class ResumeInfo {
        /** Seconds or [[h:]m:]s; null when there is none. */
        public final String offset;

        public ResumeInfo(String offset) {
            this.offset = offset;
        }
    }
}
