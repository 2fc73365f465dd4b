package com.symerex.client.connect.core.util.metadata;

/** Flags read by the content tokens (app.metadata.tokens); none is set. */
public final class TokenTranslationMaps$2 {
    public static int FLAGS;
}
