/*
 * Dialog action for the market-switch alert. It applies the chosen switch direction to the session
 * store.
 */
package app.content;

import android.app.Dialog;

import app.controller.AppUtils;
import app.core.store.SessionStore;
import app.core.ui.alert.dialog.Listener;
import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.epg.EpgDmaManager;

public final class DmaSwitchListener implements Listener {
    public final EpgDmaManager.EpgDmaSwitch dmaSwitch;

    public DmaSwitchListener(EpgDmaManager.EpgDmaSwitch dmaSwitch) { this.dmaSwitch = dmaSwitch; }

    @Override
    public void onDialogAction(Dialog alert) {
        SessionStore sessionStore = SessionStore.getInstance();
        // IM_TO_OOM only clears the DMA state. Any switch value other than the two checked here
        // falls through both branches and changes nothing.
        if (EpgDmaManager.EpgDmaSwitch.IM_TO_OOM.equals(dmaSwitch)) {
            sessionStore.setDmaState(false);
        } else if (EpgDmaManager.EpgDmaSwitch.OOM_TO_IM.equals(dmaSwitch)) {
            // OOM_TO_IM records that the in-home alert was shown and sets the DMA state. It then
            // stores the id of the content now playing, unless that id has no text.
            sessionStore.editor.putBoolean("IS_IN_HOME_DMA_ALERT_SHOWN", true);
            sessionStore.editor.apply();
            sessionStore.setDmaState(true);
            String refId = AppManager.services.getCurrentPlayback().contentData.id;
            if (AppUtils.hasText(refId)) {
                sessionStore.setDmaRefId(refId);
            }
        }
    }
}
