/*
 * Replaces each lowercase {token} in the template with text from TokenTranslationMaps, treating
 * the literal text between markers as separators.
 */
package app.metadata.tokens;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.util.metadata.TokenTranslationMaps;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fills a template such as "{year} • {genre}" with the content's tokens. A token with no text is
 * left out together with the separator before it.
 */
public final class TokenFormatter {
    private static final Pattern TOKEN = Pattern.compile("\\{([a-z_]+)\\}");

    private TokenFormatter() {
    }

    public static CharSequence format(ContentData content, String template) {
        StringBuilder out = new StringBuilder();
        Matcher matcher = TOKEN.matcher(template);
        int end = 0;
        boolean first = true;
        // Example: "{year} • {genre}" with an empty year gives just the genre text; the year adds
        // nothing, and " • " is skipped while out is empty.
        while (matcher.find()) {
            String separator = template.substring(end, matcher.start());
            end = matcher.end();
            // Leading text is copied as is and is not treated as a separator.
            if (first) {
                out.append(separator);
                first = false;
                separator = "";
            }
            String value = TokenTranslationMaps.translate(matcher.group(1), content);
            if (value != null && !value.isEmpty()) {
                if (out.length() > 0) {
                    out.append(separator);
                }
                out.append(value);
            }
        }
        // Text after the last marker is kept even when that marker's value was empty.
        return out.append(template.substring(end)).toString();
    }
}
