package com.symerex.client.connect.core.util.metadata;

/**
 * Flags the content tokens read (and do not use). The name is the one the tokens import.
 */
public final class TokenTranslationMaps$2 {
    public static int FLAGS;

    private TokenTranslationMaps$2() {
    }
}
