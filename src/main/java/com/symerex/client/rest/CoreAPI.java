package com.symerex.client.rest;

import com.google.gson.JsonObject;
import com.symerex.client.rest.data.OffersResponse;
import com.symerex.client.rest.data.PurchasedResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/** Accounts and purchases. */
public interface CoreAPI {

    /** Answers {"token": ..., "account": {...}} for an account the server holds, else 401. */
    @POST("auth/signin")
    Call<JsonObject> signIn(@Body JsonObject credentials);

    /** Where the device is: {"region": ..., "in_home": whether that is the account's home region}. */
    @GET("location")
    Observable<JsonObject> getLocation(@Header("Authorization") String token);

    /** The client configuration (for example purchase_refresh_policy). */
    @GET("config/client")
    Call<JsonObject> getClientConfig();

    /** The account's purchases of one type; status, offset and limit narrow the list when given. */
    @GET("purchases")
    Observable<PurchasedResponse> getPurchased(@Header("Authorization") String token, @Query("client_id") String clientId,
            @Query("type") String type, @Query("status") String status, @Query("offset") String offset, @Query("limit") String limit);

    /** The offers with the given ids (comma separated). */
    @GET("offers")
    Observable<OffersResponse> getOffers(@Header("Authorization") String token, @Query("client_id") String clientId,
            @Query("ids") String offerIds);
}
