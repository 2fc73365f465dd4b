package e.a.a.a.a.recording;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.Recording;

import rx.functions.Func1;

/**
 * Puts the freshly fetched recording into the screen's content; null when it no longer exists.
 * Later loads of the view reuse this content.
 */
public class RecordingRefreshFunc implements Func1<Recording, ContentData> {
    public final MovieRecordingDetailsFragment fragment;

    public RecordingRefreshFunc(MovieRecordingDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ContentData call(Recording recording) {
        fragment.isFirstLoad = false;
        if (recording == null) {
            return null;
        }
        ContentData content = fragment.contentData;
        content.recording = recording;
        return content;
    }
}
