/*
 * Groups the vending enums: the states a purchase can be in, and the purchase statuses with their
 * text.
 */
package com.symerex.client.vending.constants;

public final class VendingConstants {

    public enum PURCHASE_STATE {
        FREE,
        MRC_AVAILABLE,
        MRC_ACTIVE,
        MRC_CANCELED,
        TRIAL_AVAILABLE,
        TRIAL_ACTIVE,
        TRIAL_CANCELED,
        PREPAID
    }

    public enum PURCHASED_STATUS {
        ACTIVE("active"),
        CANCELED("canceled");

        private final String value;

        PURCHASED_STATUS(String value) {
            this.value = value;
        }

        /**
         * Returns the lower-case text, e.g. "canceled" for CANCELED, rather than the constant's
         * name().
         */
        public String getValue() {
            return value;
        }
    }

    private VendingConstants() {
    }
}
