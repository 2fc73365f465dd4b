/*
 * An Rx action that writes each list it receives into the section's items, replacing any earlier
 * list.
 */
package app.content.sections;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.List;

import rx.functions.Action1;

/**
 * Stores the resolved items on their section.
 */
public final class LoadedItemsMapper implements Action1<List<ContentData>> {
    public final AggregatorSection section;

    public LoadedItemsMapper(AggregatorSection section) {
        this.section = section;
    }

    @Override
    public void call(List<ContentData> items) {
        section.items = items;
    }
}
