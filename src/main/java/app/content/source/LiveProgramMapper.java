/*
 * A stateless mapper, shared through INSTANCE, that turns a hit into content by passing only its
 * program to ContentDataFactory.fromProgram.
 */
package app.content.source;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.SearchDetailsHit;

import app.core.ContentDataFactory;

import rx.functions.Func1;

/**
 * A program hit as content.
 */
public final class LiveProgramMapper implements Func1<SearchDetailsHit, ContentData> {
    public static final LiveProgramMapper INSTANCE = new LiveProgramMapper();

    @Override
    public ContentData call(SearchDetailsHit hit) {
        return ContentDataFactory.fromProgram(hit.program);
    }
}
