/*
 * Writes purchases to per-type SQLite tables, with each table name built by prefixing the type.
 * Every write first opens the writable database lazily through the helper. All methods are
 * synchronized on the store, so opens and writes from different threads do not interleave.
 */
package app.purchase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.symerex.client.rest.data.PurchasedData;
import com.symerex.client.vending.VendingManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The purchase tables of the vending database; each purchase type has its table "purchase_<type>". */
public class PurchaseStore {
    public static PurchaseStore instance;
    /**
     * The logger is named after the VendingManager class, so its lines appear under that name.
     */
    public static final Logger logger = LoggerFactory.getLogger(VendingManager.class.getName());

    private final PurchaseDbHelper helper;
    public SQLiteDatabase database;

    public PurchaseStore(Context context) {
        helper = new PurchaseDbHelper(context);
    }

    public synchronized void open() {
        // Reopens when the database was never opened or has been closed since.
        if (database == null || !database.isOpen()) {
            database = helper.getWritableDatabase();
        }
    }

    public synchronized void deletePurchases(String type) {
        open();
        // A null where clause deletes every row of the type's table; the table must already exist.
        database.delete("purchase_" + type, null, null);
    }

    public synchronized void insertPurchases(String type, List<PurchasedData> purchases) {
        open();
        // All rows go in one transaction. An exception before setTransactionSuccessful rolls back
        // every insert, and endTransaction in finally always closes the transaction.
        database.beginTransaction();
        try {
            for (PurchasedData purchase : purchases) {
                database.insert("purchase_" + type, null, PurchaseMapper.toContentValues(purchase));
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
