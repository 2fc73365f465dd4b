package com.symerex.client.rest;

import java.io.IOException;

import retrofit2.HttpException;
import retrofit2.Response;

public final class MobiRestUtility {

    private MobiRestUtility() {}

    /** A response counts as an error response when it failed and carries a body to read. */
    public static boolean isErrorResponse(Response<?> response) {
        return response != null && !response.isSuccessful() && response.errorBody() != null;
    }

    /** Reads the error body once into a MobiErrorException; an unreadable body gives none. */
    public static MobiErrorException convertHttpException(HttpException httpException) {
        String body = null;
        Response<?> response = httpException.response();
        if (isErrorResponse(response)) {
            try {
                body = response.errorBody().string();
            } catch (IOException ignored) {
                // the exception then carries no error body
            }
        }
        return new MobiErrorException(body == null ? null : MobiErrorException.parseError(body), httpException);
    }
}
