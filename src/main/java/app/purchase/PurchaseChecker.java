package app.purchase;

import com.symerex.client.connect.core.AppManager;
import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.vending.VendingManager;

/** Whether the account holds a content item: its line-up's channels' content, else a purchase the vending service holds. */
public final class PurchaseChecker {

    private PurchaseChecker() {
    }

    public static boolean isPurchased(ContentData content) {
        return content != null && (AppManager.services.getChannelManager().getChannel(content.getChannelId()) != null
                || VendingManager.getInstance().isPurchased(content.id));
    }

    public static boolean check(ContentData content) {
        return isPurchased(content);
    }

    public static boolean isPlayable(ContentData content) {
        return isPurchased(content);
    }
}
