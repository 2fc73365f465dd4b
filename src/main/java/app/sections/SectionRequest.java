package app.sections;

import com.symerex.client.connect.core.datasources.ContentDataSource;

/**
 * A data source with the request it is to be loaded with.
 */
public class SectionRequest {
    public final ContentDataSource source;
    public final Object request;

    public SectionRequest(ContentDataSource source, Object request) {
        this.source = source;
        this.request = request;
    }
}
