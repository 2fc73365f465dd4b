/*
 * Creates and versions the SQLite database that holds purchase rows. The four tables it creates
 * share one schema, generated from PurchaseTableColumn by AppUtils.createTableSql.
 */
package app.purchase.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symerex.client.vending.db.PurchaseTableColumn;

import app.controller.AppUtils;

public class PurchaseDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes existing databases run onUpgrade. That drops the stored purchases until
     * they are fetched again.
     */
    public static final int DATABASE_VERSION = 14;
    public static final String PURCHASE_DATABASE = "symerex_vending.db";

    public PurchaseDbHelper(Context context) {
        super(context, PURCHASE_DATABASE, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(AppUtils.createTableSql("purchase", PurchaseTableColumn.class));
        database.execSQL(AppUtils.createTableSql("purchase_content", PurchaseTableColumn.class));
        database.execSQL(AppUtils.createTableSql("purchase_mhd", PurchaseTableColumn.class));
        database.execSQL(AppUtils.createTableSql("purchase_expired_trial", PurchaseTableColumn.class));
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Upgrade migrates nothing: it drops every listed table, whatever the old and new versions
        // are. It then recreates only the four purchase tables, empty. The offer and response
        // tables are dropped and not rebuilt.
        database.execSQL("DROP TABLE IF EXISTS offer");
        database.execSQL("DROP TABLE IF EXISTS purchase");
        database.execSQL("DROP TABLE IF EXISTS purchase_content");
        database.execSQL("DROP TABLE IF EXISTS purchase_mhd");
        database.execSQL("DROP TABLE IF EXISTS purchase_expired_trial");
        database.execSQL("DROP TABLE IF EXISTS response");
        onCreate(database);
    }
}
