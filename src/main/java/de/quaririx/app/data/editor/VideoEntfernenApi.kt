/*
 * Declares Retrofit calls against one editor path: multipart or JSON POSTs, a GET and DELETE keyed
 * by an auftrag value, and a streaming download. Each suspend call returns the raw Response, so
 * callers check the status and read the JsonElement themselves; laden instead returns a Call that
 * the caller must execute or enqueue.
 */
package de.quaririx.app.data.editor

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Schnittstelle zum Entfernen von Objekten aus Videos. Die Antworten werden als
 * JsonElement geliefert.
 */
interface VideoEntfernenApi {

    /**
     * Sends video, maske and vorschau as three multipart parts in one request.
     */
    @Multipart
    @POST("api/editor/entfernen-video")
    suspend fun video(
        @Part video: MultipartBody.Part,
        @Part maske: MultipartBody.Part,
        @Part vorschau: MultipartBody.Part,
    ): Response<JsonElement>

    /**
     * Same path as video, but the request carries a JSON body instead of parts.
     */
    @POST("api/editor/entfernen-video")
    suspend fun ausVorschau(@Body body: JsonObject): Response<JsonElement>

    /**
     * The auftrag value fills the path, e.g. "abc" gives api/editor/entfernen-video/abc.
     */
    @GET("api/editor/entfernen-video/{auftrag}")
    suspend fun stand(
        @Path("auftrag") auftrag: String,
    ): Response<JsonElement>

    /**
     * Same per-auftrag path as stand, sent with DELETE instead of GET.
     */
    @DELETE("api/editor/entfernen-video/{auftrag}")
    suspend fun abbrechen(
        @Path("auftrag") auftrag: String,
    ): Response<JsonElement>

    /**
     * Takes the same three parts as video but posts them to the vorschau subpath.
     */
    @Multipart
    @POST("api/editor/entfernen-video/vorschau")
    suspend fun vorschau(
        @Part video: MultipartBody.Part,
        @Part maske: MultipartBody.Part,
        @Part vorschau: MultipartBody.Part,
    ): Response<JsonElement>

    /** Lädt eine Datei über ihre volle URL, optional mit Range-Header. */
    @GET
    @Streaming
    fun laden(
        @Url url: String,
        @Header("Range") range: String? = null,
    ): Call<ResponseBody>
}
