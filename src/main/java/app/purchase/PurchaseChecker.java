package app.purchase;

import com.symerex.client.connect.core.datasources.ContentData;
import com.symerex.client.vending.VendingManager;

/** Whether the account holds a purchase of a content item, as the vending service answers. */
public final class PurchaseChecker {

    private PurchaseChecker() {
    }

    public static boolean isPurchased(ContentData content) {
        return content != null && VendingManager.getInstance().isPurchased(content.id);
    }

    public static boolean check(ContentData content) {
        return isPurchased(content);
    }

    public static boolean isPlayable(ContentData content) {
        return isPurchased(content);
    }
}
