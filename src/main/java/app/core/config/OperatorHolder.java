package app.core.config;

import com.symerex.client.rest.data.Operator;

/**
 * Holds the operator the user picked, if any.
 */
public class OperatorHolder {
    public Operator selectedOperator;
}
