package app.tv.client.platform;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.symerex.client.connect.core.AppManager;

/**
 * The app's start: fills AppManager and its services, and lets the recordings loader run while the
 * home screen is shown.
 */
public class TvApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.init(this);
        Fresco.initialize(this);
        AppManager.services.getRecordingManager().setLoaderEnabled(true);
    }
}
