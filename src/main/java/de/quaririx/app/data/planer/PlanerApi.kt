/*
 * Declares the Retrofit endpoints for planned posts, the calendar, media uploads, defaults, the
 * archive and campaigns. Every call is a suspend function returning the raw Response with a
 * JsonElement body, so callers must check the status and parse the JSON themselves. Request bodies
 * are mostly Gson JsonObjects; only the PATCH takes a prebuilt RequestBody, and the upload sends
 * multipart parts.
 */
package de.quaririx.app.data.planer

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface PlanerApi {
    // Beiträge
    @GET("api/planer/beitraege/{id}")
    suspend fun beitrag(@Path("id") id: Long): Response<JsonElement>
    /**
     * von and bis are plain strings, so their date format is left entirely to the caller.
     */
    @GET("api/planer/kalender")
    suspend fun kalender(@Query("von") von: String, @Query("bis") bis: String): Response<JsonElement>
    @POST("api/planer/beitraege")
    suspend fun erstellen(@Body body: JsonObject): Response<JsonElement>
    @POST("api/planer/aus-profil")
    suspend fun ausProfil(@Body body: JsonObject): Response<JsonElement>
    /**
     * Takes a raw RequestBody instead of a JsonObject, so the caller controls both serialization
     * and content type of the patch.
     */
    @PATCH("api/planer/beitraege/{id}")
    suspend fun aendern(@Path("id") id: Long, @Body body: RequestBody): Response<JsonElement>
    /**
     * Sends the caller's known version as a query parameter alongside the id.
     */
    @DELETE("api/planer/beitraege/{id}")
    suspend fun loeschen(@Path("id") id: Long, @Query("version") version: Int): Response<JsonElement>

    /**
     * aktion is inserted as a path segment, so this one method reaches several action endpoints
     * per post.
     */
    @POST("api/planer/beitraege/{id}/{aktion}")
    suspend fun aktion(@Path("id") id: Long, @Path("aktion") aktion: String, @Body body: JsonObject): Response<JsonElement>

    @POST("api/planer/veroeffentlicht/{typ}/{id}/lebensdauer")
    suspend fun lebensdauerVeroeffentlicht(@Path("typ") typ: String, @Path("id") id: String, @Body body: JsonObject): Response<JsonElement>

    /**
     * Defaults to an empty JSON object so the POST still carries a body.
     */
    @POST("api/planer/alle-pausieren")
    suspend fun allePausieren(@Body body: JsonObject = JsonObject()): Response<JsonElement>
    @POST("api/planer/alle-fortsetzen")
    suspend fun alleFortsetzen(@Body body: JsonObject = JsonObject()): Response<JsonElement>

    // Medien
    /** Multipart-Upload; ai_generated/ai_art sind optional (null-Parts werden weggelassen). */
    @Multipart
    @POST("api/upload/media")
    suspend fun hochladen(
        @Part file: MultipartBody.Part,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("visibility") visibility: RequestBody,
        @Part("age_rating") ageRating: RequestBody,
        @Part("owns_rights") ownsRights: RequestBody,
        @Part("no_third_party") noThirdParty: RequestBody,
        @Part("ai_generated") aiGenerated: RequestBody? = null,
        @Part("ai_art") aiArt: RequestBody? = null,
    ): Response<JsonElement>

    @GET("api/media/{assetId}/status")
    suspend fun medienStatus(@Path("assetId") assetId: String): Response<JsonElement>

    /**
     * Sends limit=60 unless the caller passes another value.
     */
    @GET("api/me/library")
    suspend fun bibliothek(@Query("limit") limit: Int = 60): Response<JsonElement>
    /**
     * Without arguments, queries filter=mine with limit 60.
     */
    @GET("api/posts")
    suspend fun eigeneBeitraege(@Query("filter") filter: String = "mine", @Query("limit") limit: Int = 60): Response<JsonElement>

    // Standard, Archiv + Kampagnen
    @GET("api/planer/standard")
    suspend fun standard(): Response<JsonElement>
    @PUT("api/planer/standard")
    suspend fun standardSetzen(@Body body: JsonObject): Response<JsonElement>
    @POST("api/planer/standard/anwenden")
    suspend fun standardAnwenden(@Body body: JsonObject): Response<JsonElement>
    @GET("api/planer/archiv")
    suspend fun archiv(): Response<JsonElement>
    /**
     * typ, id and aktion all become path segments; id is a String here, unlike the Long ids of
     * planned posts.
     */
    @POST("api/planer/archiv/{typ}/{id}/{aktion}")
    suspend fun archivAktion(@Path("typ") typ: String, @Path("id") id: String, @Path("aktion") aktion: String, @Body body: JsonObject): Response<JsonElement>
    @GET("api/planer/kampagnen")
    suspend fun kampagnen(): Response<JsonElement>
    @POST("api/planer/kampagnen")
    suspend fun kampagneAnlegen(@Body body: JsonObject): Response<JsonElement>
    @DELETE("api/planer/kampagnen/{id}")
    suspend fun kampagneLoeschen(@Path("id") id: Long): Response<JsonElement>
}
