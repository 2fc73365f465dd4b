package app.core.errors;

import java.util.Locale;

/** An error code shown on alerts: a three-letter domain, then the severity and the code. */
public class ErrorTag {

    public final String domain;
    public int severity;
    public int code;

    public ErrorTag(String domain) {
        this.domain = domain;
    }

    /** e.g. "NET-1000" for domain NET, severity 1, code 0. */
    public String build() {
        return String.format(Locale.US, "%s-%d%03d", domain, severity, code);
    }
}
