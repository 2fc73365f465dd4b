/*
 * Callback that reports metrics and then resumes the home screen session. The resume action runs
 * at once when the lifecycle is at least RESUMED and is queued on the handler's pending actions
 * otherwise.
 */
package app.controller;

import androidx.lifecycle.Lifecycle;

import com.symerex.client.connect.core.ActivityLifeCycleActionHandler;
import com.symerex.client.connect.core.AppManager;

import app.metrics.MetricsReporter;
import app.core.session.ResumeEvent;

import kotlin.jvm.functions.Function0;

import java.util.Objects;

public final class ResumedActionInvoker implements Function0 {
    public final HomeScreen owner;

    @Override
    public final Object invoke() {
        HomeScreen homeScreen = this.owner;
        Objects.requireNonNull(homeScreen);
        ResumeEvent sessionInfo = AppManager.services.getSessionInfo();
        // Session info must be non-null; a null value throws before metrics are reported.
        Objects.requireNonNull(sessionInfo);
        MetricsReporter.instance.report();
        ActivityLifeCycleActionHandler handler = homeScreen.lifecycleHandler;
        // Without a lifecycle handler no resume action is built, although metrics have already
        // been reported.
        if (handler != null) {
            ResumeSessionAction action = new ResumeSessionAction(homeScreen, sessionInfo);
            // The state check and the queue insert run as one step under the handler's lock.
            synchronized (handler) {
                // Run now when resumed, otherwise defer until the lifecycle resumes
                if (handler.lifecycle.getCurrentState().compareTo(Lifecycle.State.RESUMED) >= 0) {
                    action.call();
                } else {
                    handler.pendingActions.add(action);
                }
            }
        }
        return null;
    }

    public ResumedActionInvoker(HomeScreen owner) {
        this.owner = owner;
    }
}
