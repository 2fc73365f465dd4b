package app.tv.client.platform;

import android.app.Application;

import app.client.connect.core.recording.storage.RecordingDatabase;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.symerex.client.MyObjectBox;
import com.symerex.client.connect.core.AppManager;

import io.objectbox.BoxStore;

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
        Fresco.initialize(this);
        boxStore = MyObjectBox.builder().androidContext(this).build();
        AppManager.services.boxStore = boxStore;
        AppManager.services.getRecordingManager().setRecordingStorage(new RecordingDatabase(boxStore));
        AppManager.services.getRecordingManager().setLoaderEnabled(true);
    }

    @Override
    public void onTerminate() {
        boxStore.close();
        super.onTerminate();
    }
}
