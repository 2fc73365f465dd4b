/*
 * Passes content only when it carries a program and isFuture() holds. Content without a program is
 * dropped before isFuture is asked.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

/** Keeps the programs that are still to start. */
public final class UpcomingRecordingFilter implements Func1<ContentData, Boolean> {
    public static final UpcomingRecordingFilter INSTANCE = new UpcomingRecordingFilter();

    @Override
    public Boolean call(ContentData content) {
        return content.program != null && content.isFuture();
    }
}
