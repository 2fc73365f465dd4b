/*
 * Keeps the latest recording quota update in LiveData. On creation it subscribes to the recording
 * manager's quota change stream through RecordingUpdateAction, which posts each item here, and
 * onCleared ends that subscription.
 */
package app.controller

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.client.connect.core.recording.QuotaUpdate
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.recording.RecordingManager
import rx.Subscription

class RecordingViewModel : ViewModel() {
    val quotaUpdates = MutableLiveData<QuotaUpdate>()
    var subscription: Subscription? = null
    val recordingManager: RecordingManager = AppManager.services.getRecordingManager()

    init{
        subscription?.unsubscribe()
        subscription = recordingManager.getQuotaChangeUpdates().subscribe(RecordingUpdateAction<QuotaUpdate>(this))
    }

    public override fun onCleared(){
        subscription?.unsubscribe()
        subscription = null
    }

}
