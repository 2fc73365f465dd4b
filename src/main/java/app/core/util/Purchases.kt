package app.core.util

import android.content.Context
import app.purchase.PurchaseChecker
import com.symerex.client.connect.core.datasources.ContentData

/**
 * Whether the account still holds the purchase that lets it play the content.
 */
fun ensurePurchased(content: ContentData, context: Context): Boolean {
    return PurchaseChecker.isPurchased(content)
}
