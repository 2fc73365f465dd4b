/*
 * Error-recovery function that discards whatever error arrives and returns the launcher's content
 * fetch for the stored item's id, so the chain goes on with a new fetch of the same item.
 */
package e.a.a.a.a.playback;

import com.symerex.client.connect.core.datasources.ContentData;

public final class FetchContentOnErrorFunc implements rx.functions.Func1 {
    public final PlayerLauncher launcher;
    public final ContentData contentData;

    public FetchContentOnErrorFunc(PlayerLauncher launcher, ContentData contentData) {
        this.launcher = launcher;
        this.contentData = contentData;
    }

    @Override
    public final Object call(Object error) {
        return launcher.fetchContent(contentData.id);
    }
}
