/*
 * Declares four HTTP calls as suspend functions seen from Java, each taking a Continuation and
 * returning Object. Each call yields a Response<JsonElement>, which leaves status checks and JSON
 * parsing to the callers.
 */
package de.quaririx.app.data.remote;

import com.google.gson.JsonElement;

import kotlin.coroutines.Continuation;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit-Schnittstelle zu den Tiefraum-Endpunkten.
 */
public interface TiefraumApi {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL and
     * keeps any path prefix it has. userId fills the {userId} segment.
     */
    @GET("api/dm/{userId}/doppelstern")
    Object doppelstern(@Path("userId") int userId, Continuation<? super Response<JsonElement>> continuation);

    @GET("api/me/seesterne")
    Object seesterne(Continuation<? super Response<JsonElement>> continuation);

    @POST("api/me/seesterne/aktiv")
    Object seesterneAktiv(@Body RequestBody body, Continuation<? super Response<JsonElement>> continuation);

    @GET("api/civilizations/farben")
    Object civFarben(Continuation<? super Response<JsonElement>> continuation);
}
