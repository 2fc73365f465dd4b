package app.series;

import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import app.controller.AppUtils;
import app.core.ContentDataFactory;

/**
 * Converts the first shared ref of a {@link SharedRefDetailsResponse}, or gives null if there is none
 */
public final class SharedRefMapper implements rx.functions.Func1
{
	public static final SharedRefMapper INSTANCE = new SharedRefMapper();

	@Override
	public final Object call(Object o) {
		SharedRefDetailsResponse sharedRefDetailsResponse = (SharedRefDetailsResponse) o;
		// A null response or one without shared refs gives null. Only the first shared ref is
		// converted.
		return sharedRefDetailsResponse != null && AppUtils.hasItems(sharedRefDetailsResponse.shared_refs) ?
				ContentDataFactory.fromSharedRef(sharedRefDetailsResponse.shared_refs.get(0)) :
				null;
	}
}
