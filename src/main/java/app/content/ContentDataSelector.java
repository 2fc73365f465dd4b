/*
 * An Rx mapping function that returns the first item of a search ResponseList. When the list has
 * no items it throws IllegalStateException naming the requested refId and refType, so an empty
 * result becomes a stream error.
 */
package app.content;

import app.controller.AppUtils;
import app.search.api.ResponseList;
import app.util.StringBuilderUtils;
import rx.functions.Func1;

public final class ContentDataSelector implements Func1 {
    public final String refId;
    public final String refType;

    public ContentDataSelector(String refId, String refType) {
        this.refId = refId;
        this.refType = refType;
    }

    @Override
    public Object call(Object obj) {
        ResponseList responseList = (ResponseList) obj;
        if (AppUtils.hasItems(responseList.items)) {
            return responseList.items.get(0);
        }
        throw new IllegalStateException(StringBuilderUtils.buildMessage("Could not load content for refId = ", this.refId, "refType", this.refType));
    }
}
