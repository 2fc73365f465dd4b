package app.core.ui.alert.disaster;

import app.core.ui.dialog.AlertBuilder;

/**
 * Tells the user the service runs in disaster-recovery mode.
 */
public class DisasterAlert extends AlertBuilder {
}
