/*
 * Lists the purchase table columns, each with a name that matches a PurchasedData field. toString
 * returns that name, so a constant can go straight into query text, and allColumns returns every
 * name for a projection.
 */
package com.symerex.client.vending.db;

/** The columns shared by the purchase tables; toString() gives the column name. */
public enum PurchaseTableColumn {
    ID("id"),
    OFFER_ID("offer_id"),
    TYPE("type"),
    OFFER_TYPE("offer_type"),
    CREATED_TIME("created_time"),
    REMAINING_DURATION("remaining_duration"),
    STATUS("status"),
    HAS_TRIAL("has_trial"),
    TRIAL_REMAINING_DURATION("trial_remaining_duration"),
    TRIAL_START_TIME("trial_start_time"),
    TRIAL_END_TIME("trial_end_time"),
    SKU_IDS("sku_ids");

    private final String column;

    PurchaseTableColumn(String column) {
        this.column = column;
    }

    /**
     * Returns a new array in declaration order, twelve names from "id" to "sku_ids", so a caller
     * can change it without affecting the enum.
     */
    public static String[] allColumns() {
        PurchaseTableColumn[] values = values();
        String[] names = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            names[i] = values[i].column;
        }
        return names;
    }

    @Override
    public String toString() {
        return column;
    }
}
