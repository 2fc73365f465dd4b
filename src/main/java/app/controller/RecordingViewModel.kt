package app.controller

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.core.di.impl.PlaybackService
import app.core.recording.QuotaEvent
import com.symerex.client.connect.core.AppManager
import com.symerex.client.connect.core.recording.RecordingManager
import rx.Subscription

class RecordingViewModel : ViewModel() {
    val recordings = MutableLiveData<QuotaEvent>()
    var subscription: Subscription? = null
    val recordingManager: RecordingManager = (AppManager.dependencyProvider as PlaybackService).getRecordingManager()

    init{
        subscription?.unsubscribe()
        // The subscription starts at construction and stays open until onCleared.
        subscription = recordingManager.getQuotaChangeUpdates().subscribe(RecordingUpdateAction<QuotaEvent>(this))
    }

    /**
     * Unsubscribing ends quota updates once the view model is cleared; nulling makes a repeated
     * call a no-op.
     */
    public override fun onCleared(){
        subscription?.unsubscribe()
        subscription = null
    }

}
