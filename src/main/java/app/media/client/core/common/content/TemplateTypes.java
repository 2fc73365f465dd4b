/*
 * Holds the fixed set of tile template names as a read-only list; any attempt to add or remove
 * throws.
 */
package app.media.client.core.common.content;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tile templates this client can draw.
 */
public final class TemplateTypes {
    public static final List<String> SUPPORTED_TEMPLATES = Collections.unmodifiableList(
            Arrays.asList("landscape_brief", "landscape", "portrait", "full_bleed"));

    private TemplateTypes() {
    }
}
