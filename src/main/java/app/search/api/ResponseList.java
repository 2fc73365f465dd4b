package app.search.api;

import com.symerex.client.connect.core.datasources.ContentData;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of content with the total the server reported for the whole query.
 */
public class ResponseList {
    public List<ContentData> items;
    public int total;

    public ResponseList() {
        this(new ArrayList<>());
    }

    public ResponseList(List<ContentData> items) {
        this.items = items;
        this.total = items == null ? 0 : items.size();
    }
}
