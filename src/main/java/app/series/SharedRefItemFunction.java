/*
 * Wraps one shared ref, converted by ContentDataFactory.fromSharedRef, in a single-item Observable
 * so it can serve as a flatMap or concatMap step. The conversion runs when call is made, not on
 * subscription.
 */
package app.series;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.rest.data.sharedref.SharedRef;

import app.core.ContentDataFactory;
import rx.Observable;
import rx.functions.Func1;

/** One shared ref as content. */
public final class SharedRefItemFunction implements Func1<SharedRef, Observable<ContentData>> {
    public static final SharedRefItemFunction INSTANCE = new SharedRefItemFunction();

    @Override
    public Observable<ContentData> call(SharedRef sharedRef) {
        return Observable.just(ContentDataFactory.fromSharedRef(sharedRef));
    }
}
