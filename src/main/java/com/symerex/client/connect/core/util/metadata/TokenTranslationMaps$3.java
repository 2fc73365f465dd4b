package com.symerex.client.connect.core.util.metadata;

/**
 * Flags the thumbnail token reads (and does not use). The name is the one it imports.
 */
public final class TokenTranslationMaps$3 {
    public static int FLAGS;

    private TokenTranslationMaps$3() {
    }
}
