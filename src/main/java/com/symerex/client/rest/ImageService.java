package com.symerex.client.rest;

import android.net.Uri;

/**
 * Addresses of the image server's pictures, on the configured host.
 */
public class ImageService {
    public final String host;

    public ImageService(String host) {
        this.host = host;
    }

    /** The thumbnail of a content id at the given size and format; crop fills the size exactly. */
    public Uri getThumbnailURL(String contentId, int width, int height, boolean crop, String format) {
        return Uri.parse(host).buildUpon()
                .appendPath("images")
                .appendPath(contentId)
                .appendQueryParameter("width", String.valueOf(width))
                .appendQueryParameter("height", String.valueOf(height))
                .appendQueryParameter("crop", String.valueOf(crop))
                .appendQueryParameter("format", format)
                .build();
    }
}
