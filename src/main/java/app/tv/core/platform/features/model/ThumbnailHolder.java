package app.tv.core.platform.features.model;

import com.symerex.client.rest.data.Recording;

/** Holds the recording whose thumbnail formats (thumbnail_formats) the thumbnail token reads. */
public class ThumbnailHolder {
    private final Recording config;

    public ThumbnailHolder(Recording config) {
        this.config = config;
    }

    public Recording getConfig() {
        return config;
    }
}
