/*
 * A stateless mapper, shared through INSTANCE, that converts a catch-up hit into content by
 * passing only its program to ContentDataFactory.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SearchDetailsHit;

import app.core.ContentDataFactory;

import rx.functions.Func1;

/**
 * A catch-up program hit as content.
 */
public final class CatchupProgramsMapper implements Func1<SearchDetailsHit, ContentData> {
    public static final CatchupProgramsMapper INSTANCE = new CatchupProgramsMapper();

    @Override
    public ContentData call(SearchDetailsHit hit) {
        return ContentDataFactory.fromProgram(hit.program);
    }
}
