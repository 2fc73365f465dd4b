package app.tv.core.platform.features.model;

import com.symerex.client.rest.data.Recording;

/** Holds the recording whose thumbnail formats (thumbnail_formats) the thumbnail token reads. */
public class ThumbnailHolder {
    private final Recording recording;

    public ThumbnailHolder(Recording recording) {
        this.recording = recording;
    }

    public Recording getRecording() {
        return recording;
    }
}
