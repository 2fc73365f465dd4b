package com.symerex.platform.core.dto;

/**
 * The error body the REST server sends with a failed request, also carried per channel in series
 * recording responses.
 */
public class ErrorWrapper {
    public String error_code;
    public String message;
}
