/*
 * Three kinds of error, carried by SimpleException in its errorType field.
 */
package com.symerex.client.connect.core.ui.alert;

public enum ErrorType {
    GENERIC_ERROR,
    NETWORK_ERROR,
    DATA_ERROR
}
