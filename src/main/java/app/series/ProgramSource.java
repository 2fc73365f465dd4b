package app.series;

import com.symerex.client.connect.core.datasources.ContentData;

import rx.Observable;

/** Gives a content's programs that are still to come. */
public abstract class ProgramSource {
    public abstract Observable<ContentData> loadUpcomingPrograms();
}
