package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.connect.core.datasources.ContentDataSource;

import app.content.source.SharedRefRequest;
import app.controller.AppUtils;
import app.core.ContentDataFactory;

/**
 * Fetches the shared ref details for shared ref content that lacks them; other content is passed on as it is.
 */
public final class SharedRefDetailsResolver implements rx.functions.Func1
{
	public static final SharedRefDetailsResolver INSTANCE = new SharedRefDetailsResolver();

	@Override
	public final Object call(Object o) {
		ContentData content = (ContentData) o;
		// Only shared ref content without details is fetched, by its own ID. The ref type must
		// match "shared_ref" exactly.
		if ("shared_ref".equals(content.refType) && AppUtils.isEmpty(content.getDetails())) {
			SharedRefRequest request = new SharedRefRequest(content.id);
			return ContentDataFactory.getDataSource(ContentDataSource.Type.SHARED_REF_DETAILS)
					.fetch(request)
					.toSingle();
		}
		// All other content is passed on unchanged.
		return rx.Single.just(content);
	}
}
