package app.controller;

/**
 * Attribute id arrays from the app theme.
 */

public final class AttrIds {
    /**
     * Hard-coded attribute ids must stay in step with the app's resources.
     */
    public static final int[] attrsPrimary = {2130968730, 2130969074};
    public static final int[] attrsSecondary = {2130968920};
    public static final int[] attrsTertiary = {2130969104, 2130969209};
}
