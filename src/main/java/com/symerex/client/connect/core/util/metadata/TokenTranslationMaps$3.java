package com.symerex.client.connect.core.util.metadata;

/** Flags read by the thumbnail token (app.metadata.tokens.ThumbnailFormat); none is set. */
public final class TokenTranslationMaps$3 {
    public static int FLAGS;
}
