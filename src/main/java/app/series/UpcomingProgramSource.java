package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;

import app.controller.AppUtils;

import java.util.HashMap;
import java.util.List;

import rx.internal.util.UtilityFunctions;

public class UpcomingProgramSource extends ProgramSource {
    public static final String TAG = "x1";
    public HashMap<String, List<ProgramData>> cachedPrograms = new HashMap<>();
    public ContentData content;

    public UpcomingProgramSource(ContentData content) {
        // Rejects null content and content without shared assets, so loadUpcomingPrograms can
        // stream getSharedAssets without further checks.
        if (content == null || AppUtils.isEmpty(content.getSharedAssets())) {
            throw new IllegalArgumentException("ContentData must contain shared assets.");
        }
        this.content = content;
    }

    @Override
    public l0.u<ContentData> loadUpcomingPrograms() {
        return l0.u.w(this.content.getSharedAssets()).r(new l0.j0.f<ContentData, Boolean>() {
            @Override
            public Boolean call(ContentData contentData) {
                RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
                // Keeps only assets scheduled for recording that have not been recorded yet.
                return Boolean.valueOf(recordingUtils.isScheduled(contentData.programData) && !recordingUtils.isRecorded(contentData.programData));
            }
        }).V(new l0.j0.g() {
            // Orders by start time, then by channel id
            @Override
            public Object a(Object obj, Object obj2) {
                ContentData a = (ContentData) obj;
                ContentData b = (ContentData) obj2;
                ProgramData aProgram = a.programData;
                ProgramData bProgram = b.programData;
                long aStart = aProgram.start_time;
                long bStart = bProgram.start_time;
                // Programs starting at the same time fall back to channel id, so equal start times
                // still get a deterministic order.
                if (aStart == bStart) {
                    return Integer.valueOf(aProgram.channel_id.compareTo(bProgram.channel_id));
                }
                // Long.compare avoids the overflow that subtracting two long times could cause.
                return Integer.valueOf(Long.compare(aStart, bStart));
            }
        }).v(UtilityFunctions.Identity.INSTANCE).r(new UniqueProgramFilter(this)).m(new UpcomingProgramAction(this));
    }
}
