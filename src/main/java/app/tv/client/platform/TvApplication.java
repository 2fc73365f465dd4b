package app.tv.client.platform;

import android.app.Application;
import android.graphics.BitmapFactory;

import app.client.connect.core.recording.storage.RecordingDatabase;
import app.content.ConfigHelper;
import app.core.config.OperatorHolder;
import app.core.credentials.ClientCredentials;
import app.crypto.Decryptor;
import app.recents.RecentsManager;

import com.btes.tv.platform.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.bitmaps.SimpleBitmapReleaser;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.symerex.client.MyObjectBox;
import com.symerex.client.connect.core.AppManager;

import io.objectbox.BoxStore;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The app's start: fills AppManager and its services, opens the device's ObjectBox store (recordings
 * and watch history), and lets the recordings loader run while the home screen is shown.
 */
public class TvApplication extends Application {
    private BoxStore boxStore;

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.init(this);
        // Thumbnails are fetched into Java-heap buffers and decoded by the platform into new bitmaps.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageDecoder((image, length, quality, options) -> new CloseableStaticBitmap(
                        BitmapFactory.decodeStream(image.getInputStream()), SimpleBitmapReleaser.getInstance(), quality, 0))
                .build());
        // The config server's address: the bundled client identity (its built-in secrets stay with the refusing Decryptor).
        ConfigHelper.appContext = this;
        ConfigHelper.operatorHolder = new OperatorHolder();
        ConfigHelper.clientCredentials = new ClientCredentials(getString(R.string.config_carrier),
                getString(R.string.config_product), getString(R.string.config_version), new Decryptor());
        boxStore = MyObjectBox.builder().androidContext(this).build();
        AppManager.services.boxStore = boxStore;
        AppManager.services.getRecordingManager().setRecordingStorage(new RecordingDatabase(boxStore));
        AppManager.services.getRecordingManager().setLoaderEnabled(true);
    }

    @Override
    public void onTerminate() {
        // The watch history's store work still queued (leaving posts the position) ends before the store closes.
        if (AppManager.services.playbackSource instanceof RecentsManager) {
            ThreadPoolExecutor executor = ((RecentsManager) AppManager.services.playbackSource).executor;
            executor.shutdown();
            try {
                executor.awaitTermination(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        boxStore.close();
        super.onTerminate();
    }
}
