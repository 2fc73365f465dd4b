/*
 * Holds the vending manager and logger that RefreshAction and RefreshErrorAction use on each tick,
 * and the running timer's subscription, which stop ends.
 */
package app.vending;

import com.symerex.client.vending.VendingManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Subscription;

/**
 * Refreshes the user's purchases at a fixed interval while its subscription runs.
 */
public class PeriodicRefresher {
    public final Logger logger = LoggerFactory.getLogger(PeriodicRefresher.class);
    public final VendingManager vendingManager;
    public Subscription subscription;

    public PeriodicRefresher(VendingManager vendingManager) {
        this.vendingManager = vendingManager;
    }

    public void stop() {
        // The local keeps the null check and the unsubscribe on the same subscription; once the
        // field is cleared, a second stop does nothing.
        Subscription subscription = this.subscription;
        if (subscription != null) {
            subscription.unsubscribe();
            this.subscription = null;
        }
    }
}
