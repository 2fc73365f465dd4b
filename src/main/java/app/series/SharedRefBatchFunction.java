/*
 * Flattens one shared-ref details response into its shared refs. A null response, or null
 * shared_refs, gives an empty list instead of failing, so a flatMap over batches simply skips it.
 */
package app.series;

import com.symerex.client.rest.data.sharedref.SharedRef;
import com.symerex.client.rest.data.sharedref.SharedRefDetailsResponse;

import java.util.Collections;

import rx.functions.Func1;

/** The shared refs of one loaded batch. */
public final class SharedRefBatchFunction implements Func1<SharedRefDetailsResponse, Iterable<SharedRef>> {
    /**
     * The function holds no state, so one shared instance serves every caller.
     */
    public static final SharedRefBatchFunction INSTANCE = new SharedRefBatchFunction();

    @Override
    public Iterable<SharedRef> call(SharedRefDetailsResponse batch) {
        return batch != null && batch.shared_refs != null ? batch.shared_refs : Collections.<SharedRef>emptyList();
    }
}
