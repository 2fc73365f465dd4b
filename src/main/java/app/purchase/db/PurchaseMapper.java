/*
 * Converts PurchasedData to and from purchase table rows keyed by PurchaseTableColumn names.
 * toContentValues builds the values for one purchase, and fromCursor reads the cursor's current
 * row into a new PurchasedData. The two must stay in step, column by column, for a written row to
 * read back the same.
 */
package app.purchase.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.symerex.client.rest.data.PurchasedData;
import com.symerex.client.vending.db.PurchaseTableColumn;

import app.controller.AppUtils;

public class PurchaseMapper {

    public static ContentValues toContentValues(PurchasedData data) {
        ContentValues values = new ContentValues();
        // The id is stored as a Long; fromCursor maps an SQL NULL id back to -1.
        values.put(PurchaseTableColumn.ID.toString(), Long.valueOf(data.id));
        values.put(PurchaseTableColumn.OFFER_ID.toString(), data.offer_id);
        values.put(PurchaseTableColumn.TYPE.toString(), data.type);
        values.put(PurchaseTableColumn.OFFER_TYPE.toString(), data.offer_type);
        values.put(PurchaseTableColumn.CREATED_TIME.toString(), data.created_time);
        values.put(PurchaseTableColumn.REMAINING_DURATION.toString(), data.remaining_duration);
        values.put(PurchaseTableColumn.STATUS.toString(), data.status);
        // Stored as a boolean value and read back as an int, where any positive value means true.
        values.put(PurchaseTableColumn.HAS_TRIAL.toString(), data.has_trial);
        values.put(PurchaseTableColumn.TRIAL_REMAINING_DURATION.toString(), data.trial_remaining_duration);
        values.put(PurchaseTableColumn.TRIAL_START_TIME.toString(), data.trial_start_time);
        values.put(PurchaseTableColumn.TRIAL_END_TIME.toString(), data.trial_end_time);
        // The SKU list is flattened to one string by AppUtils.listToString. fromCursor reverses
        // this with stringToList.
        values.put(PurchaseTableColumn.SKU_IDS.toString(), AppUtils.listToString(data.sku_ids));
        return values;
    }

    /**
     * Reads only the cursor's current row and never moves it, so the caller must position the
     * cursor and advance it.
     */
    public static PurchasedData fromCursor(Cursor cursor) {
        PurchasedData data = new PurchasedData();
        int id = cursor.getColumnIndex(PurchaseTableColumn.ID.toString());
        data.id = cursor.isNull(id) ? -1 : cursor.getLong(id);
        data.offer_id = cursor.getString(cursor.getColumnIndex(PurchaseTableColumn.OFFER_ID.toString()));
        data.type = cursor.getString(cursor.getColumnIndex(PurchaseTableColumn.TYPE.toString()));
        data.offer_type = cursor.getString(cursor.getColumnIndex(PurchaseTableColumn.OFFER_TYPE.toString()));
        // Long fields go through AppUtils.getLong, which takes the column enum rather than an
        // index.
        data.created_time = AppUtils.getLong(cursor, PurchaseTableColumn.CREATED_TIME);
        data.remaining_duration = AppUtils.getLong(cursor, PurchaseTableColumn.REMAINING_DURATION);
        data.status = cursor.getString(cursor.getColumnIndex(PurchaseTableColumn.STATUS.toString()));
        data.has_trial = cursor.getInt(cursor.getColumnIndex(PurchaseTableColumn.HAS_TRIAL.toString())) > 0;
        data.trial_remaining_duration = AppUtils.getLong(cursor, PurchaseTableColumn.TRIAL_REMAINING_DURATION);
        data.trial_start_time = AppUtils.getLong(cursor, PurchaseTableColumn.TRIAL_START_TIME);
        data.trial_end_time = AppUtils.getLong(cursor, PurchaseTableColumn.TRIAL_END_TIME);
        data.sku_ids = AppUtils.stringToList(cursor.getString(cursor.getColumnIndex(PurchaseTableColumn.SKU_IDS.toString())));
        return data;
    }


}
