package app.sections;

import com.symerex.client.connect.core.datasources.ContentDataSource;
import com.symerex.client.connect.core.ondemand.SearchRequest;

/** A data source together with the request to fetch from it. */
public class SectionRequest {
    public final ContentDataSource source;
    public final SearchRequest request;

    public SectionRequest(ContentDataSource source, SearchRequest request) {
        this.source = source;
        this.request = request;
    }
}
