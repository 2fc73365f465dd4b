package com.symerex.client.rest;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.symerex.platform.core.dto.ErrorWrapper;

import retrofit2.HttpException;
import rx.Completable;
import rx.functions.Func1;

/**
 * A failed REST call with the server's error body, when it sent one.
 */
public class MobiErrorException extends Exception {

    public final ErrorWrapper error;

    public MobiErrorException(ErrorWrapper error, Throwable cause) {
        super(error != null && error.message != null ? error.message : cause != null ? cause.getMessage() : null, cause);
        this.error = error;
    }

    /**
     * Turns an HttpException into a MobiErrorException carrying the parsed error body; any other
     * error passes through unchanged.
     */
    public static Func1<Throwable, Completable> translateHttpExceptionCompleteable() {
        return throwable -> Completable.error(throwable instanceof HttpException
                ? MobiRestUtility.convertHttpException((HttpException) throwable) : throwable);
    }

    static ErrorWrapper parseError(String body) {
        try {
            return new Gson().fromJson(body, ErrorWrapper.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
