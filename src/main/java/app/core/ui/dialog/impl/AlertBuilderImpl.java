package app.core.ui.dialog.impl;

import app.core.ui.dialog.AlertBuilder;

/**
 * The alert as the TV app shows it.
 */
public class AlertBuilderImpl extends AlertBuilder {
}
