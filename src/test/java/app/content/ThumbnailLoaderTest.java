package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * C13: a thumbnail fetched from the image service through Fresco. Robolectric's BitmapFactory
 * ignores inBitmap, which Fresco's own decoder needs, so the pipeline decodes with a plain one here.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbnailLoaderTest {
    private ContentTestEnv env;

    @Before
    public void setUp() throws Exception {
        env = new ContentTestEnv(false);
        Context context = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(context, ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance(), quality, 0))
                .build());
    }

    @After
    public void tearDown() {
        env.stop();
    }

    @SuppressWarnings("unchecked")
    private static Bitmap load(String contentId) throws InterruptedException {
        TestSubscriber<Bitmap> subscriber = new TestSubscriber<>();
        Observable.create(new ThumbnailLoader(RuntimeEnvironment.getApplication(), contentId, null, 4, 3)).subscribe(subscriber);
        for (int i = 0; i < 200 && subscriber.getCompletions() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        subscriber.assertCompleted();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void aThumbnailIsLoadedFromTheImageServiceAndNoIdGivesNone() throws Exception {
        Bitmap bitmap = load("v-space");
        assertEquals(4, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
        assertNull(load(null));
    }
}
