package app.content;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Takes the decoded thumbnail from the image pipeline. The pipeline's bitmap is released after
 * this call, so a copy is handed on; a failed fetch hands on null.
 */
public final class ThumbnailDataSubscriber extends BaseBitmapDataSubscriber {
    public final ThumbnailCallback callback;

    public ThumbnailDataSubscriber(ThumbnailCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onNewResultImpl(Bitmap bitmap) {
        callback.deliver(bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null);
    }

    @Override
    protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        callback.deliver(null);
    }
}
