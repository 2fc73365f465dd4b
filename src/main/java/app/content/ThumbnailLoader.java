/*
 * An Rx OnSubscribe that fetches a thumbnail through Fresco's image pipeline for each subscriber.
 * It reports the outcome through a ThumbnailCallback bound to that subscriber. An empty contentId
 * skips the request and delivers null at once. Otherwise the image service builds the URL from the
 * id, size and format, and a ThumbnailDataSubscriber passes the decoded result to the callback.
 */
package app.content;

import android.content.Context;
import android.net.Uri;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.symerex.client.connect.core.AppManager;

import app.controller.AppUtils;
import rx.Observable;
import rx.Subscriber;

public class ThumbnailLoader implements Observable.OnSubscribe {
    public final String contentId;
    public final String format;
    public final Context context;
    public final int width;
    public final int height;

    public ThumbnailLoader(Context context, String contentId, String format, int width, int height) {
        this.context = context;
        this.contentId = contentId;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    @Override
    public void call(Object emitter) {
        Subscriber subscriber = (Subscriber) emitter;
        ThumbnailCallback callback = new ThumbnailCallback(this, subscriber);
        if (AppUtils.isEmpty(contentId)) {
            callback.deliver(null);
        } else {
            // PNG is used when no image format was given
            String imageFormat = AppUtils.hasText(format) ? format : "PNG";
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppManager.services.getImageService()
                    .getThumbnailURL(contentId, width, height, true, imageFormat).toString()));
            builder.setProgressiveRenderingEnabled(true);
            ImageRequest request = builder.build();
            // The application context is passed as the caller context. CallerThreadExecutor runs
            // the data subscriber's callbacks on whatever thread the pipeline finishes on, so
            // delivery to the Rx subscriber is not moved to another thread.
            Fresco.getImagePipeline()
                    .fetchDecodedImage(request, context.getApplicationContext(), ImageRequest.RequestLevel.FULL_FETCH, null)
                    .subscribe(new ThumbnailDataSubscriber(callback), CallerThreadExecutor.getInstance());
        }
    }
}
