package app.content;

import android.graphics.Bitmap;

import rx.Subscriber;

/**
 * Hands a loaded thumbnail, or null when there is none, to the subscriber and completes it.
 */
public final class ThumbnailCallback {
    public final ThumbnailLoader loader;
    public final Subscriber subscriber;

    public ThumbnailCallback(ThumbnailLoader loader, Subscriber subscriber) {
        this.loader = loader;
        this.subscriber = subscriber;
    }

    @SuppressWarnings("unchecked")
    public void deliver(Bitmap bitmap) {
        if (subscriber.isUnsubscribed()) return;
        subscriber.onNext(bitmap);
        subscriber.onCompleted();
    }
}
