/*
 * Declares the Retrofit endpoints for a removal job. starten uploads a video part and a metadata
 * part as one multipart request, stand queries the job named by the auftrag path segment,
 * abbrechen cancels it, and laden streams a result from an absolute URL.
 */
package de.quaririx.app.data.editor;

import com.google.gson.JsonElement;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Entfernen-Auftrag: POST /api/editor/entfernen (multipart), Statusabfrage, Abbruch.
 */
public interface EntfernenApi {
    /**
     * Taking a Continuation and returning Object is how a Kotlin suspend function looks from Java,
     * so these three calls must be awaited from a coroutine.
     */
    @Multipart
    @POST("api/editor/entfernen")
    Object starten(@Part MultipartBody.Part video, @Part MultipartBody.Part meta, Continuation<? super Response<JsonElement>> continuation);

    @GET("api/editor/entfernen/{auftrag}")
    Object stand(@Path("auftrag") String auftrag, Continuation<? super Response<JsonElement>> continuation);

    @DELETE("api/editor/entfernen/{auftrag}")
    Object abbrechen(@Path("auftrag") String auftrag, Continuation<? super Response<JsonElement>> continuation);

    /**
     * Ergebnis-Download über eine vollständige URL, gestreamt.
     */
    @Streaming
    @GET
    Call<ResponseBody> laden(@Url String url);
}
