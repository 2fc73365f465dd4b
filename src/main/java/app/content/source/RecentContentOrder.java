package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.functions.Func1;

/**
 * The key a recent's content is told apart by: its id.
 */
public final class RecentContentOrder implements Func1<ContentData, String> {
    public static final RecentContentOrder INSTANCE = new RecentContentOrder();

    @Override
    public String call(ContentData data) {
        return data.id;
    }
}
