/*
 * Receives the outcome of an image-pipeline fetch and passes a bitmap or null to a
 * ThumbnailCallback, which forwards it to an Rx subscriber and completes it. On a finished result
 * it copies the decoded bitmap, then closes the image reference and the data source. Failure and
 * cancellation deliver null, so the subscriber still completes.
 */
package app.content;

import android.graphics.Bitmap;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

/**
 * Takes the decoded thumbnail from the image pipeline. The pipeline's bitmap is released when the
 * data source closes, so a copy is handed on; a failed or cancelled fetch hands on null.
 */
public final class ThumbnailDataSubscriber implements DataSubscriber<CloseableReference<CloseableImage>> {
    public final ThumbnailCallback callback;

    public ThumbnailDataSubscriber(ThumbnailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onNewResult(DataSource<CloseableReference<CloseableImage>> dataSource) {
        // Intermediate results are ignored, so only the finished image is handed on.
        if (!dataSource.isFinished()) return;
        CloseableReference<CloseableImage> reference = dataSource.getResult();
        try {
            Bitmap bitmap = reference != null && reference.get() instanceof CloseableBitmap
                    ? ((CloseableBitmap) reference.get()).getUnderlyingBitmap() : null;
            // The copy is made before the finally block closes the reference, because the
            // pipeline's own bitmap is released after that.
            callback.deliver(bitmap != null ? bitmap.copy(bitmap.getConfig(), false) : null);
        } finally {
            CloseableReference.closeSafely(reference);
            dataSource.close();
        }
    }

    @Override
    public void onFailure(DataSource<CloseableReference<CloseableImage>> dataSource) {
        dataSource.close();
        callback.deliver(null);
    }

    @Override
    public void onCancellation(DataSource<CloseableReference<CloseableImage>> dataSource) {
        callback.deliver(null);
    }

    @Override
    public void onProgressUpdate(DataSource<CloseableReference<CloseableImage>> dataSource) {
    }
}
