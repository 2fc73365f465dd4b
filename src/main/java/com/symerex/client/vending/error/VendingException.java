package com.symerex.client.vending.error;

import retrofit2.Response;

/** A vending request the server answered with an error status. */
public class VendingException extends Exception {
    public final int code;

    public VendingException(Response<?> response) {
        super("vending request failed: HTTP " + response.code() + " " + response.message());
        this.code = response.code();
    }
}
