/*
 * An Rx mapping function that takes a SharedRefDetailsResponse and returns its first shared ref,
 * ignoring any others. A shared_refs list without items raises IllegalStateException naming refId
 * and refType, so a missing result becomes a stream error.
 */
package app.content;

import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import app.controller.AppUtils;
import app.util.StringBuilderUtils;
import rx.functions.Func1;

public final class SharedRefSelector implements Func1 {
    public final String refId;
    public final String refType;

    public SharedRefSelector(String refId, String refType) {
        this.refId = refId;
        this.refType = refType;
    }

    @Override
    public Object call(Object obj) {
        SharedRefDetailsResponse response = (SharedRefDetailsResponse) obj;
        if (AppUtils.hasItems(response.shared_refs)) {
            return response.shared_refs.get(0);
        }
        throw new IllegalStateException(StringBuilderUtils.buildMessage("Could not load content for refId = ", this.refId, "refType", this.refType));
    }
}
