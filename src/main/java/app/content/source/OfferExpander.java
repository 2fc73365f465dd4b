package app.content.source;

import java.util.Collection;

import app.vending.Offer;
import rx.Observable;
import rx.functions.Func1;

/** Emits each offer; the offers all come at once, so the source has no more after them. */
public final class OfferExpander implements Func1<Collection, Observable<Offer>> {
    public final OfferDataSource source;

    public OfferExpander(OfferDataSource source) {
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Observable<Offer> call(Collection offers) {
        source.hasMore = false;
        return Observable.from(offers);
    }
}
