package app.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.recording.QuotaChangeType;
import com.symerex.client.connect.core.recording.QuotaType;
import com.symerex.client.connect.core.recording.RecordingManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.client.connect.core.recording.QuotaUpdate;

/** L5: the quota updates of the recording manager reach the view model the home screen observes. */
@RunWith(RobolectricTestRunner.class)
public class RecordingViewModelTest {

    @Before
    public void setUp() {
        AppManager.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void quotaDowngradeReachesTheViewModelUntilCleared() {
        RecordingViewModel model = new RecordingViewModel();
        RecordingManager.INSTANCE.getQuotaChangePublisher().onNext(new QuotaUpdate(QuotaType.ZERO, QuotaType.FIXED));
        shadowOf(Looper.getMainLooper()).idle();

        QuotaUpdate update = model.getRecordings().getValue();
        assertTrue(update.changed);
        assertEquals(QuotaChangeType.DOWNGRADE, update.changeType);
        assertEquals(QuotaType.ZERO, update.quotaType);

        model.onCleared();
        RecordingManager.INSTANCE.getQuotaChangePublisher().onNext(new QuotaUpdate(QuotaType.UNLIMITED, QuotaType.ZERO));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(QuotaType.ZERO, model.getRecordings().getValue().quotaType);
        assertNull(model.getSubscription());
    }
}
