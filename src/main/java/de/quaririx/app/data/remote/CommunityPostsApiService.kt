package de.quaririx.app.data.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.quaririx.app.data.model.MediaUploadResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Community-Posts-API.
 *
 * Jeder Call liefert roh die `Response<JsonElement>`, damit der Aufrufer den Status selbst auswerten kann.
 */
interface CommunityPostsApiService {

    /** Feed seitenweise (Cursor-basiert). */
    @GET("api/communities/{id}/posts")
    suspend fun getPosts(
        @Path("id") communityId: Int,
        @Query("filter") filter: String = "all",
        @Query("limit") limit: Int = 12,
        @Query("cursor") cursor: String? = null,
    ): Response<JsonElement>

    /** Insights zu den Posts der Community. */
    @GET("api/communities/{id}/posts/insights")
    suspend fun insights(@Path("id") communityId: Int): Response<JsonElement>

    /** Einzelner Post. */
    @GET("api/community-posts/{postId}")
    suspend fun getPost(@Path("postId") postId: Long): Response<JsonElement>

    /** Boost-Stufen. */
    @GET("api/community-posts/boost/tiers")
    suspend fun boostTiers(): Response<JsonElement>

    /** Impression einer Boost-Zuweisung zählen. */
    @POST("api/community-posts/boost/{boostId}/impression")
    suspend fun boostImpression(
        @Path("boostId") boostId: Long,
        @Body body: JsonObject = JsonObject(),
    ): Response<JsonElement>

    /**
     * With a `Response` return type, HTTP errors come back as status codes, while network failures
     * still throw.
     */
    @GET("api/community-posts/{postId}/boosts")
    suspend fun boosts(@Path("postId") postId: Long): Response<JsonElement>

    /**
     * Community ids are Int here, but post ids are Long everywhere. The body shape is left to the
     * caller.
     */
    @POST("api/communities/{id}/posts")
    suspend fun createPost(
        @Path("id") communityId: Int,
        @Body body: JsonObject,
    ): Response<JsonElement>

    /**
     * PATCH on the same path that getPost and deletePost use. The body is serialized as given.
     */
    @PATCH("api/community-posts/{postId}")
    suspend fun editPost(
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>

    @DELETE("api/community-posts/{postId}")
    suspend fun deletePost(@Path("postId") postId: Long): Response<JsonElement>

    /**
     * Uploads one photo or video for a post as a stream (the file part is built by the caller with
     * its form name "file"); the reply carries the new media asset id.
     */
    @Multipart
    @POST("api/upload/media")
    suspend fun uploadPostMediaStreamed(
        @Part file: MultipartBody.Part,
        @Part("age_rating") age: RequestBody,
    ): Response<MediaUploadResponse>

    /**
     * Uploads one photo as a story; the image part carries its form name "image". The text parts
     * are the media type, the story type and the age rating.
     */
    @Multipart
    @POST("api/stories/upload")
    suspend fun uploadStoryStreamed(
        @Part image: MultipartBody.Part,
        @Part("media_type") s1: RequestBody,
        @Part("type") s2: RequestBody,
        @Part("age_rating") s3: RequestBody,
    ): Response<MediaUploadResponse>

    /**
     * Unlike likeComment, the body has no default, so callers must always build one.
     */
    @POST("api/community-posts/{postId}/like")
    suspend fun like(
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>

    @GET("api/community-posts/{postId}/comments")
    suspend fun comments(@Path("postId") postId: Long): Response<JsonElement>

    @POST("api/community-posts/{postId}/comments")
    suspend fun addComment(
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>

    /** Ansicht eines Posts melden. */
    @POST("api/community-posts/{postId}/view")
    suspend fun view(
        @Path("postId") postId: Long,
        @Body body: JsonObject = JsonObject(),
    ): Response<JsonElement>

    /** Post ausblenden. */
    @POST("api/community-posts/{postId}/hide")
    suspend fun hide(
        @Path("postId") postId: Long,
        @Body body: JsonObject = JsonObject(),
    ): Response<JsonElement>

    /**
     * The body is required, with no empty default as on hide and view.
     */
    @POST("api/community-posts/{postId}/report")
    suspend fun report(
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>

    @POST("api/community-posts/{postId}/share")
    suspend fun share(
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>

    /** Boost kaufen; der Idempotenz-Schlüssel geht im Header mit. */
    @POST("api/community-posts/{postId}/boost")
    suspend fun boost(
        @Path("postId") postId: Long,
        @Header("X-Idempotency-Key") idempotencyKey: String,
        @Body body: JsonObject,
    ): Response<JsonElement>

    /**
     * Takes no community or post id.
     */
    @GET("api/me/followers")
    suspend fun meFollowers(): Response<JsonElement>

    @POST("api/community-posts/{postId}/repost")
    suspend fun repost(
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>

    /**
     * The default body is an empty JsonObject, so a bare call still posts `{}`.
     */
    @POST("api/community-posts/{postId}/bookmark")
    suspend fun bookmark(
        @Path("postId") postId: Long,
        @Body body: JsonObject = JsonObject(),
    ): Response<JsonElement>

    /**
     * No cursor or limit, unlike getPosts.
     */
    @GET("api/community-posts/saved")
    suspend fun saved(): Response<JsonElement>

    @GET("api/communities/{id}/suggestions")
    suspend fun suggestions(@Path("id") communityId: Int): Response<JsonElement>

    /**
     * The `cid` segment takes the Long `cidHash` as is. With no body given, an empty JSON object
     * is posted.
     */
    @POST("api/community-posts/{postId}/comments/{cid}/like")
    suspend fun likeComment(
        @Path("postId") postId: Long,
        @Path("cid") cidHash: Long,
        @Body body: JsonObject = JsonObject(),
    ): Response<JsonElement>

    /** Wer den Post geliked hat. */
    @GET("api/community-posts/{postId}/likers")
    suspend fun likers(@Path("postId") postId: Long): Response<JsonElement>

    /**
     * Same `{cid}` value as in likeComment. Being a DELETE, it sends no body.
     */
    @DELETE("api/community-posts/{postId}/comments/{cid}")
    suspend fun deleteComment(
        @Path("postId") postId: Long,
        @Path("cid") cidHash: Long,
    ): Response<JsonElement>

    /**
     * Takes no parameters.
     */
    @GET("api/dm/conversations")
    suspend fun dmConversations(): Response<JsonElement>

    /** Posts eines Mitglieds; `tab` ist standardmäßig `posts`. */
    @GET("api/communities/{id}/members/{username}/posts")
    suspend fun memberPosts(
        @Path("id") communityId: Int,
        @Path("username") username: String,
        @Query("tab") tab: String = "posts",
    ): Response<JsonElement>

    /** Gemeldete Posts der Community. */
    @GET("api/communities/{id}/posts/reports")
    suspend fun reports(@Path("id") communityId: Int): Response<JsonElement>

    @GET("api/communities/{id}/stories")
    suspend fun stories(@Path("id") communityId: Int): Response<JsonElement>

    /** Meldung zu einem Post abschließen. */
    @POST("api/communities/{id}/posts/reports/{postId}/resolve")
    suspend fun resolveReport(
        @Path("id") communityId: Int,
        @Path("postId") postId: Long,
        @Body body: JsonObject,
    ): Response<JsonElement>
}
