package com.symerex.client.rest;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Accounts and purchases. */
public interface CoreAPI {

    /** Answers {"token": ..., "account": {...}} for an account the server holds, else 401. */
    @POST("auth/signin")
    Call<JsonObject> signIn(@Body JsonObject credentials);
}
