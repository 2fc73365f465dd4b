/*
 * Emits the shared assets of a content item that are scheduled but not yet recorded, ordered by
 * start time. The constructor rejects content without shared assets, so loadUpcomingPrograms can
 * iterate them directly. After sorting, each item passes through UniqueProgramFilter and then
 * UpcomingProgramAction, both built with this source and so able to reach its cachedPrograms map.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.recording.RecordingUtils;
import com.symerex.client.rest.data.ProgramData;

import app.controller.AppUtils;

import java.util.HashMap;
import java.util.List;

import rx.internal.util.UtilityFunctions;

public class UpcomingProgramSource extends ProgramSource {
    public static final String TAG = "UpcomingProgramSource";
    public HashMap<String, List<ProgramData>> cachedPrograms = new HashMap<>();
    public ContentData content;

    public UpcomingProgramSource(ContentData content) {
        // Null content or empty shared assets throw IllegalArgumentException here instead of
        // failing later when the assets are read.
        if (content == null || AppUtils.isEmpty(content.getSharedAssets())) {
            throw new IllegalArgumentException("ContentData must contain shared assets.");
        }
        this.content = content;
    }

    @Override
    public rx.Observable<ContentData> loadUpcomingPrograms() {
        // toSortedList collects every filtered asset before emitting anything, and flatMapIterable
        // then re-emits the sorted items one at a time.
        return rx.Observable.from(this.content.getSharedAssets()).filter(new rx.functions.Func1<ContentData, Boolean>() {
            @Override
            public Boolean call(ContentData contentData) {
                RecordingUtils recordingUtils = RecordingUtils.INSTANCE;
                return Boolean.valueOf(recordingUtils.isScheduled(contentData.program) && !recordingUtils.isRecorded(contentData.program));
            }
        }).toSortedList(new rx.functions.Func2() {
            // Orders by start time, then by channel id
            @Override
            public Object call(Object obj, Object obj2) {
                ContentData a = (ContentData) obj;
                ContentData b = (ContentData) obj2;
                ProgramData aProgram = a.program;
                ProgramData bProgram = b.program;
                long aStart = aProgram.start_time;
                long bStart = bProgram.start_time;
                // For example, two programs with the same start_time on channels "a" and "b" keep
                // the order a, then b.
                if (aStart == bStart) {
                    return Integer.valueOf(aProgram.channel_id.compareTo(bProgram.channel_id));
                }
                // Long.compare avoids the overflow that subtracting two long start times and
                // narrowing the result to int could cause.
                return Integer.valueOf(Long.compare(aStart, bStart));
            }
        }).flatMapIterable(UtilityFunctions.identity()).filter(new UniqueProgramFilter(this)).doOnNext(new UpcomingProgramAction(this));
    }
}
