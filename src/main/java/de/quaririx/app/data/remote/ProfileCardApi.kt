/*
 * Retrofit endpoints for reading and saving the signed-in user's profile links and visibility
 * settings, and for paging through people linked to another user. Each call returns the raw
 * Response, so callers check the status themselves, for example with serverError.
 */
package de.quaririx.app.data.remote

import de.quaririx.app.data.model.MyProfileLinksResponse
import de.quaririx.app.data.model.ProfileVisibilitySettings
import de.quaririx.app.data.model.SaveProfileLinksRequest
import de.quaririx.app.data.model.SocialUserListResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ProfileCardApi {
    @GET("api/me/links")
    suspend fun getMyLinks(): Response<MyProfileLinksResponse>

    @PUT("api/me/links")
    suspend fun saveMyLinks(@Body request: SaveProfileLinksRequest): Response<MyProfileLinksResponse>

    @GET("api/me/profile-visibility")
    suspend fun getVisibility(): Response<ProfileVisibilitySettings>

    @PUT("api/me/profile-visibility")
    suspend fun saveVisibility(@Body settings: ProfileVisibilitySettings): Response<ProfileVisibilitySettings>

    /**
     * Both kind and username become path segments. With the defaults a page is 50 entries, so the
     * second page uses offset 50.
     */
    @GET("api/users/{username}/{kind}")
    suspend fun getPeople(
        @Path("username") username: String,
        @Path("kind") kind: String,
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0
    ): Response<SocialUserListResponse>
}
