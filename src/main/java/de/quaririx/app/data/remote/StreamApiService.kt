/*
 * Declares the Retrofit client for the app's backend: each suspend method binds one HTTP verb and
 * relative path, turns its @Body, @Query, @Path, @Header and @Part arguments into the request, and
 * decodes the reply into the declared type with the converter the Retrofit instance is built with.
 * Every method but startWithRating returns Response<T>, so a non-2xx status arrives as a value the
 * caller must check rather than as an exception. Methods typed ResponseBody, JsonObject,
 * JsonElement or Map<String, Any> leave the parsing to the caller. The interface holds no state
 * and imposes no order between calls. Several routes are declared more than once with different
 * arguments or reply types, and each declaration is an independent call to the same route.
 */
package de.quaririx.app.data.remote

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import de.quaririx.app.data.model.AccessCheckResponse
import de.quaririx.app.data.model.AgeGateMeResponse
import de.quaririx.app.data.model.AnalyticsSummaryResponse
import de.quaririx.app.data.model.AuthMeResponse
import de.quaririx.app.data.model.AvatarUploadResponse
import de.quaririx.app.data.model.BattleCandidatesResponse
import de.quaririx.app.data.model.BattleChallengeResponse
import de.quaririx.app.data.model.BattleQueueListResponse
import de.quaririx.app.data.model.BattleQueueResponse
import de.quaririx.app.data.model.BuyResponse
import de.quaririx.app.data.model.CivInviteListResponse
import de.quaririx.app.data.model.CivInviteRequest
import de.quaririx.app.data.model.CivInviteResponse
import de.quaririx.app.data.model.CivilizationListResponse
import de.quaririx.app.data.model.CivilizationWeeklyRankingResponse
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.ProfilePostUpdateRequest
import de.quaririx.app.data.model.ProfilePostUpdateResponse
import de.quaririx.app.data.model.ClipCommentsResponse
import de.quaririx.app.data.model.ClipCreateRequest
import de.quaririx.app.data.model.ClipCreateResponse
import de.quaririx.app.data.model.ClipOwnerActionResponse
import de.quaririx.app.data.model.ClipSocialActionResponse
import de.quaririx.app.data.model.ClipUpdateRequest
import de.quaririx.app.data.model.ClipUpdateResponse
import de.quaririx.app.data.model.ClipsResponse
import de.quaririx.app.data.model.CommunityFeedReactionResponse
import de.quaririx.app.data.model.CommunityPostsResponse
import de.quaririx.app.data.model.ConvertRequest
import de.quaririx.app.data.model.CreateStoryRequest
import de.quaririx.app.data.model.CreatorChecklistResponse
import de.quaririx.app.data.model.DailyFunkenStatus
import de.quaririx.app.data.model.DeletionRequestResponse
import de.quaririx.app.data.model.DeviceTokenRequest
import de.quaririx.app.data.model.DmPrivacyResponse
import de.quaririx.app.data.model.FiltersResponse
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakAnnouncementList
import de.quaririx.app.data.model.FrakEvent
import de.quaririx.app.data.model.FrakEventList
import de.quaririx.app.data.model.GamingLinkRequest
import de.quaririx.app.data.model.GamingProfileResponse
import de.quaririx.app.data.model.GiftCatalogResponse
import de.quaririx.app.data.model.GiftSendRequest
import de.quaririx.app.data.model.GiftSendResponse
import de.quaririx.app.data.model.GoogleLoginRequest
import de.quaririx.app.data.model.GooglePurchaseRequest
import de.quaririx.app.data.model.GooglePurchaseResponse
import de.quaririx.app.data.model.GuestRequest
import de.quaririx.app.data.model.InboxOverviewResponse
import de.quaririx.app.data.model.InhaltBearbeitenResponse
import de.quaririx.app.data.model.LegacyPostCommentResponse
import de.quaririx.app.data.model.LegacyPostCommentsResponse
import de.quaririx.app.data.model.LegacyPostShareResponse
import de.quaririx.app.data.model.LikedByResponse
import de.quaririx.app.data.model.LinkBeitragRequest
import de.quaririx.app.data.model.LinkBeitragResponse
import de.quaririx.app.data.model.LinkVorschauResponse
import de.quaririx.app.data.model.LiveStatusAntwort
import de.quaririx.app.data.model.LoginRequest
import de.quaririx.app.data.model.LoginResponse
import de.quaririx.app.data.model.MeLibraryResponse
import de.quaririx.app.data.model.MeResponse
import de.quaririx.app.data.model.MediaDraftRequest
import de.quaririx.app.data.model.MediaDraftResponse
import de.quaririx.app.data.model.MediaPublishRequest
import de.quaririx.app.data.model.MediaPublishResponse
import de.quaririx.app.data.model.MediaStatusResponse
import de.quaririx.app.data.model.MediaUploadResponse
import de.quaririx.app.data.model.NotificationListResponse
import de.quaririx.app.data.model.OpenChestResponse
import de.quaririx.app.data.model.OrbitFeedResponse
import de.quaririx.app.data.model.ParentalConsentResponse
import de.quaririx.app.data.model.ParentalStatus
import de.quaririx.app.data.model.PasswordChangeRequest
import de.quaririx.app.data.model.PasswordResetRequest
import de.quaririx.app.data.model.PasswordResetResponse
import de.quaririx.app.data.model.Payout
import de.quaririx.app.data.model.PayoutListResponse
import de.quaririx.app.data.model.PayoutRequest
import de.quaririx.app.data.model.PayoutResponse
import de.quaririx.app.data.model.PostUpdateRequest
import de.quaririx.app.data.model.PremiumStatusResponse
import de.quaririx.app.data.model.PresenceOnlineResponse
import de.quaririx.app.data.model.ProfileQrResponse
import de.quaririx.app.data.model.ProfileStoryResponse
import de.quaririx.app.data.model.ProfileUpdateRequest
import de.quaririx.app.data.model.PublicUserProfile
import de.quaririx.app.data.model.RegisterRequest
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.RoomConfigResponse
import de.quaririx.app.data.model.SSOBridgeResponse
import de.quaririx.app.data.model.SessionsResponse
import de.quaririx.app.data.model.ShopItem
import de.quaririx.app.data.model.SocialActionRequest
import de.quaririx.app.data.model.SocialActionResponse
import de.quaririx.app.data.model.SocialAgentCampaignRequest
import de.quaririx.app.data.model.SocialAgentCampaignResponse
import de.quaririx.app.data.model.SocialAgentCampaignsResponse
import de.quaririx.app.data.model.SocialAgentQueueRequest
import de.quaririx.app.data.model.SocialAgentQueueResponse
import de.quaririx.app.data.model.SocialAgentSettingsRequest
import de.quaririx.app.data.model.SocialAgentSettingsResponse
import de.quaririx.app.data.model.SocialPresenceUpdateRequest
import de.quaririx.app.data.model.SocialPromoImpressionRequest
import de.quaririx.app.data.model.SocialPromoResponse
import de.quaririx.app.data.model.SocialRoomsResponse
import de.quaririx.app.data.model.SocialSnapshotResponse
import de.quaririx.app.data.model.SocialStats
import de.quaririx.app.data.model.SocialSuggestionsResponse
import de.quaririx.app.data.model.SocialUserListResponse
import de.quaririx.app.data.model.SoundEditRequest
import de.quaririx.app.data.model.SoundEditResponse
import de.quaririx.app.data.model.SoundFavoriteResponse
import de.quaririx.app.data.model.SoundLibraryResponse
import de.quaririx.app.data.model.StoriesResponse
import de.quaririx.app.data.model.StoryUploadResponse
import de.quaririx.app.data.model.StreamInviteResponse
import de.quaririx.app.data.model.StreamLiveReadyRequest
import de.quaririx.app.data.model.StreamStartRequest
import de.quaririx.app.data.model.StreamStartResponse
import de.quaririx.app.data.model.StudioSoundsResponse
import de.quaririx.app.data.model.TokenRefreshResponse
import de.quaririx.app.data.model.TransferRequest
import de.quaririx.app.data.model.TraxAufnahmeRequest
import de.quaririx.app.data.model.TraxAufnahmeSetResponse
import de.quaririx.app.data.model.TraxAufnahmeStatus
import de.quaririx.app.data.model.TreasureChest
import de.quaririx.app.data.model.TwoFASetupResponse
import de.quaririx.app.data.model.TwoFAStatus
import de.quaririx.app.data.model.TwoFAVerifyRequest
import de.quaririx.app.data.model.TwoFAVerifyResponse
import de.quaririx.app.data.model.UniverseChronicleResponse
import de.quaririx.app.data.model.UniverseCollectionPrivacyRequest
import de.quaririx.app.data.model.UniverseCollectionPrivacyResponse
import de.quaririx.app.data.model.UniverseCollectionResponse
import de.quaririx.app.data.model.UniverseInfluenceResponse
import de.quaririx.app.data.model.UploadClipResponse
import de.quaririx.app.data.model.UploadResponse
import de.quaririx.app.data.model.UploadUrlResponse
import de.quaririx.app.data.model.User
import de.quaririx.app.data.model.UserSearchResponse
import de.quaririx.app.data.model.UserShopResponse
import de.quaririx.app.data.model.VelaMemoryResponse
import de.quaririx.app.data.model.VideoSessionMetric
import de.quaririx.app.data.model.WalletInfo
import de.quaririx.app.data.model.YouthBandResponse
import de.quaririx.app.data.model.YouthBirthDateRequest
import de.quaririx.app.data.model.YouthParentRequest
import de.quaririx.app.data.model.YouthParentResponse
import de.quaririx.app.data.model.YouthStatusResponse
import de.quaririx.app.data.model.ReportChatMessageRequest
import de.quaririx.app.data.model.ReportRoomRequest
import de.quaririx.app.data.model.ReportUserRequest
import de.quaririx.app.data.model.StreamIdRequest
import de.quaririx.app.data.model.StreamStartRatingRequest
import de.quaririx.app.data.model.SendDMRequest
import de.quaririx.app.ui.screens.profile.Recording
import de.quaririx.app.ui.screens.wavestream.RestreamTarget

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit builds a proxy from this interface. Since no path starts with a slash, each one,
 * including the trax/api routes, is resolved against the base URL's own path. A Kotlin default
 * argument is filled in at the call site, so the shown default is what gets sent unless the caller
 * passes another value.
 */
interface StreamApiService {

    // ── Auth ─────────────────────────────────────────────────────────────────
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): Response<LoginResponse>

    /**
     * Returns the same LoginResponse type as login, register and googleLogin, so one decoding path
     * serves every sign-in route.
     */
    @POST("api/auth/guest")
    suspend fun guestLogin(@Body request: GuestRequest): Response<LoginResponse>

    /**
     * Decodes into LoginResponse like login, so a successful registration yields the same reply
     * shape as a sign-in.
     */
    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<LoginResponse>

    @POST("api/auth/logout")
    suspend fun logout(): Response<Unit>

    /**
     * Password change goes through PUT under api/me, not api/auth, and like logout only its status
     * is readable.
     */
    @PUT("api/me/password")
    suspend fun changePassword(@Body request: PasswordChangeRequest): Response<Unit>

    /**
     * Only the typed PasswordResetResponse is decoded. An error reply has to be read from
     * errorBody() on the Response.
     */
    @POST("api/auth/forgot-password")
    suspend fun forgotPassword(@Body request: PasswordResetRequest): Response<PasswordResetResponse>

    @Headers("X-Requested-With: XMLHttpRequest")
    @POST("api/auth/konten/vergessen")
    suspend fun kontoVergessen(@Body body: Map<String, String>): Response<ResponseBody>

    /**
     * Uses the same reply type as the password login, so callers can share token handling after
     * either route.
     */
    @POST("api/auth/google")
    suspend fun googleLogin(@Body request: GoogleLoginRequest): Response<LoginResponse>

    /**
     * Paired with submitAusweisFoto on the same path; GET reads the state and the multipart POST
     * sends the photo.
     */
    @GET("api/me/ausweis")
    suspend fun getAusweisStatus(): Response<AusweisStatusResponse>

    @Multipart
    @POST("api/me/ausweis")
    suspend fun submitAusweisFoto(
        @Part("zustimmung") zustimmung: RequestBody,
        @Part bild: MultipartBody.Part,
    ): Response<AusweisSubmitResponse>

    // ── Age Gate ─────────────────────────────────────────────────────────────
    @POST("api/v1/age-verifications")
    suspend fun createAgeVerification(
        @Body request: CreateAgeVerificationRequest,
    ): Response<CreateAgeVerificationResponse>

    /**
     * Looks up one verification by the id used in the path; createAgeVerification's reply type is
     * not shown, so where the id comes from is up to the caller.
     */
    @GET("api/v1/age-verifications/{id}")
    suspend fun getAgeVerification(
        @Path("id") id: String,
    ): Response<AgeVerificationStatusResponse>

    /**
     * POST with an empty body to the same id's cancel sub-path.
     */
    @POST("api/v1/age-verifications/{id}/cancel")
    suspend fun cancelAgeVerification(
        @Path("id") id: String,
    ): Response<AgeVerificationCancelResponse>

    /**
     * Reads the signed-in user's own verification without needing an id.
     */
    @GET("api/v1/users/me/age-verification")
    suspend fun getMyAgeVerification(): Response<MyAgeVerificationResponse>

    /**
     * A separate access check under api/users, unrelated in path to the api/v1 verification routes
     * above.
     */
    @GET("api/users/check-access")
    suspend fun getAgeAccessCheck(): Response<AccessCheckResponse>

    // ── Age Gate Alias ───────────────────────────────────────────────────────
    @GET("api/auth/me")
    suspend fun getAgeGateMe(): Response<AgeGateMeResponse>

    /**
     * Like logout it sends an empty POST and discards the body, but it targets api/auth/revoke.
     */
    @POST("api/auth/revoke")
    suspend fun revoke(): Response<Unit>

    /**
     * Lists the sessions of the signed-in account as SessionsResponse.
     */
    @GET("api/auth/sessions")
    suspend fun getSessions(): Response<SessionsResponse>

    /**
     * Token refresh with a flat string map as body; the keys the server expects are chosen by the
     * caller.
     */
    @POST("api/auth/token")
    suspend fun refreshToken(@Body body: Map<String, String>): Response<TokenRefreshResponse>

    // ── Auth / Youth-Schalter ────────────────────────────────────────────────
    @GET("api/auth/me")
    suspend fun getAuthMeEnvelope(): Response<AuthMeResponse>

    /**
     * Opens the youth routes that sit under api/youth/me. The one above it reads api/auth/me, like
     * getAgeGateMe and getMe.
     */
    @GET("api/youth/me")
    suspend fun getYouthStatus(): Response<YouthStatusResponse>

    /**
     * Sends the birth date and gets back a YouthBandResponse, a different type from the status
     * read by getYouthStatus.
     */
    @POST("api/youth/me/birth-date")
    suspend fun setYouthBirthDate(@Body request: YouthBirthDateRequest): Response<YouthBandResponse>

    /**
     * Asks for parent consent through a JSON body, unlike the multipart parental routes below.
     */
    @POST("api/youth/me/parent")
    suspend fun requestParentConsent(@Body request: YouthParentRequest): Response<YouthParentResponse>

    /**
     * Carries five named text parts and one self-named document part. The deprecation message only
     * produces a warning for callers; the route still works as declared.
     */
    @Deprecated("Veralteter Einwilligungs-Upload")
    @Multipart
    @POST("api/users/me/parental-consent")
    suspend fun submitParentalConsent(
        @Part("parental_name") parentalName: RequestBody,
        @Part("parental_email") parentalEmail: RequestBody,
        @Part("parental_relation") parentalRelation: RequestBody,
        @Part("id_type") idType: RequestBody,
        @Part("id_ref") idRef: RequestBody,
        @Part dokument: MultipartBody.Part,
    ): Response<ParentalConsentResponse>

    /**
     * Multipart with a single self-named photo part and no text fields; only the status code is
     * readable.
     */
    @Multipart
    @POST("api/parental/request")
    suspend fun submitParentalRequest(
        @Part foto: MultipartBody.Part,
    ): Response<Unit>

    /**
     * Status read for the parental request flow at api/parental.
     */
    @GET("api/parental/status")
    suspend fun getParentalStatus(): Response<ParentalStatus>

    /**
     * Shares the api/me/deletion-request path with the next two methods: GET reads the state, POST
     * creates a request, DELETE withdraws it.
     */
    @GET("api/me/deletion-request")
    suspend fun getDeletionRequestStatus(): Response<DeletionRequestResponse>

    /**
     * The request body is a flat string map, and the reply has the same type as the status read.
     */
    @POST("api/me/deletion-request")
    suspend fun requestAccountDeletion(@Body body: Map<String, String>): Response<DeletionRequestResponse>

    /**
     * Withdraws the pending deletion request; an empty DELETE whose reply body is discarded.
     */
    @DELETE("api/me/deletion-request")
    suspend fun cancelDeletionRequest(): Response<Unit>

    /**
     * PATCH on api/users/profile with a string map. updateProfile further down uses PUT on
     * api/me/profile with a typed body instead.
     */
    @PATCH("api/users/profile")
    suspend fun updateLegacyProfile(@Body body: Map<String, String>): Response<Unit>

    /**
     * The reply is an untyped map. With Gson, JSON numbers in such a map decode as Double, so a 3
     * from the server is read as 3.0.
     */
    @PATCH("api/users/email")
    suspend fun updateEmail(@Body body: Map<String, String>): Response<Map<String, Any>>

    /**
     * Read side of the DM privacy setting; setDmPrivacy writes it through PATCH on the same path.
     */
    @GET("api/users/me/dm-privacy")
    suspend fun getDmPrivacy(): Response<DmPrivacyResponse>

    /**
     * The value goes as a flat string map; only the status is readable.
     */
    @PATCH("api/users/me/dm-privacy")
    suspend fun setDmPrivacy(@Body body: Map<String, String>): Response<Unit>

    /**
     * Fetches SSOBridgeResponse with no arguments.
     */
    @GET("api/sso/bridge")
    suspend fun getSSOBridge(): Response<SSOBridgeResponse>

    /**
     * Registers the device token from a typed DeviceTokenRequest body.
     */
    @POST("api/device-tokens")
    suspend fun registerDeviceToken(@Body request: DeviceTokenRequest): Response<Unit>

    /**
     * Fetches TurnCredentials with no arguments.
     */
    @GET("api/turn/credentials")
    suspend fun getTurnCredentials(): Response<TurnCredentials>

    // ── Stream API ───────────────────────────────────────────────────────────
    @GET("api/rooms")
    suspend fun getRooms(): Response<List<Room>>

    /**
     * The room name travels as a query value, which Retrofit URL-encodes, so spaces or reserved
     * characters in the name are escaped.
     */
    @GET("api/livekit/token")
    suspend fun getLiveKitToken(@Query("room") room: String): Response<LiveKitTokenResponse>

    /**
     * A null musik leaves the parameter out altogether. For example, getLiveKitHostToken("abc")
     * requests api/livekit/host-token?room=abc, and passing musik "x" adds &musik=x.
     */
    @GET("api/livekit/host-token")
    suspend fun getLiveKitHostToken(
        @Query("room") room: String,
        @Query("musik") musik: String? = null,
    ): Response<LiveKitTokenResponse>

    /**
     * Room list under api/rooms/social, decoded into a wrapper type, whereas getRooms decodes
     * api/rooms as a bare list.
     */
    @GET("api/rooms/social")
    suspend fun getRoomsSocial(): Response<SocialRoomsResponse>

    /**
     * Both filters are optional, and each null one is dropped from the query. With neither set,
     * the bare snapshot path is requested.
     */
    @GET("api/social/snapshot")
    suspend fun getSocialSnapshot(
        @Query("roomId") roomId: String? = null,
        @Query("placement") placement: String? = null,
    ): Response<SocialSnapshotResponse>

    /**
     * placement is required and limit defaults to 4, so getSocialPromos("feed") sends
     * placement=feed&limit=4.
     */
    @GET("api/social/promos")
    suspend fun getSocialPromos(
        @Query("placement") placement: String,
        @Query("limit") limit: Int = 4,
    ): Response<SocialPromoResponse>

    /**
     * The promo id goes in the path and the impression details in the body; the reply is an
     * untyped map.
     */
    @POST("api/social/promos/{id}/impression")
    suspend fun trackSocialPromoImpression(
        @Path("id") id: String,
        @Body request: SocialPromoImpressionRequest,
    ): Response<Map<String, Any>>

    /**
     * getSocialSuggestions() sends ?mode=suggested&limit=24 and drops q. Passing a query adds q in
     * front of the two defaults.
     */
    @GET("api/social/suggestions")
    suspend fun getSocialSuggestions(
        @Query("q") query: String? = null,
        @Query("mode") mode: String = "suggested",
        @Query("limit") limit: Int = 24,
    ): Response<SocialSuggestionsResponse>

    /**
     * The username fills the path segment and is URL-encoded by Retrofit.
     */
    @GET("api/social/stats/{username}")
    suspend fun getSocialStats(@Path("username") username: String): Response<SocialStats>

    /**
     * Same username path scheme as getSocialStats, but decoded into PublicUserProfile.
     */
    @GET("api/social/user-info/{username}")
    suspend fun getUserInfo(@Path("username") username: String): Response<PublicUserProfile>

    /**
     * Both filters are nullable and are omitted when null. getStudioSounds calls the same path
     * with a tab query and a different reply type.
     */
    @GET("api/sounds")
    suspend fun getSounds(
        @Query("q") query: String? = null,
        @Query("community_id") communityId: Int? = null,
    ): Response<SoundLibraryResponse>

    /**
     * Favourite and unfavourite share this path and reply type; only the verb differs.
     */
    @POST("api/sounds/{id}/favorite")
    suspend fun favoriteSound(@Path("id") id: Int): Response<SoundFavoriteResponse>

    /**
     * DELETE on the path favoriteSound posts to.
     */
    @DELETE("api/sounds/{id}/favorite")
    suspend fun unfavoriteSound(@Path("id") id: Int): Response<SoundFavoriteResponse>

    /**
     * Saves an edit of the sound named by the integer id.
     */
    @POST("api/sounds/{id}/edit")
    suspend fun saveSoundEdit(
        @Path("id") id: Int,
        @Body request: SoundEditRequest,
    ): Response<SoundEditResponse>

    /**
     * Audience of a room, keyed by the room id in the path.
     */
    @GET("api/stream/{roomId}/audience")
    suspend fun getStreamAudience(@Path("roomId") roomId: String): Response<StreamAudienceResponse>

    /**
     * Same path as getStreamInviteFollower, but it sends only q and decodes into the battle
     * candidates type.
     */
    @GET("api/stream/invite/candidates")
    suspend fun getStreamInviteCandidates(@Query("q") query: String? = null): Response<BattleCandidatesResponse>

    @POST("api/stream/invite")
    suspend fun inviteToStream(@Body body: Map<String, @JvmSuppressWildcards List<String>>): Response<StreamInviteResponse>

    /**
     * Same path as getStreamInviteCandidates with extra defaults: getStreamInviteFollower() sends
     * ?quelle=follower&limit=100. The raw body is returned for the caller to parse.
     */
    @GET("api/stream/invite/candidates")
    suspend fun getStreamInviteFollower(
        @Query("quelle") quelle: String = "follower",
        @Query("q") query: String? = null,
        @Query("limit") limit: Int = 100,
    ): Response<ResponseBody>

    @POST("api/stream/invite/follower")
    suspend fun inviteAllFollowers(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    /**
     * Empty POST; the reply is read as an untyped map.
     */
    @POST("api/stream/heartbeat")
    suspend fun sendStreamHeartbeat(): Response<Map<String, Any>>

    /**
     * Empty POST that returns a RealityTokenResponse.
     */
    @POST("api/stream/reality-token")
    suspend fun realityToken(): Response<RealityTokenResponse>

    /**
     * Wraps the reply in Response, unlike startWithRating, so an HTTP error comes back as a value
     * rather than a thrown exception.
     */
    @POST("api/stream/start-with-rating")
    suspend fun startStreamWithRating(@Body request: StreamStartRequest): Response<StreamStartResponse>

    /**
     * Typed live-ready signal; liveReady posts to the same route.
     */
    @POST("api/stream/live-ready")
    suspend fun markStreamLiveReady(@Body request: StreamLiveReadyRequest): Response<Map<String, Any>>

    /**
     * Same route as startStreamWithRating. Retrofit returns the body itself and throws an
     * HttpException on a non-2xx status, so the caller's timeout and error path see both.
     */
    @POST("api/stream/start-with-rating")
    suspend fun startWithRating(@Body request: StreamStartRatingRequest): StreamStartResponse

    /** Same route as markStreamLiveReady, with only the room id in the body. */
    @POST("api/stream/live-ready")
    suspend fun liveReady(@Body request: StreamIdRequest): Response<Map<String, Any>>

    /**
     * Empty POST with no room argument, so the server has to identify the stream on its own.
     */
    @POST("api/stream/end")
    suspend fun endStream(): Response<Map<String, Any>>

    /**
     * Category and rating are both sent as free-form maps. Which keys they carry is up to the
     * caller.
     */
    @POST("api/stream/category")
    suspend fun setStreamCategory(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<Map<String, Any>>

    /**
     * Same map form as setStreamCategory, posted to the rating route.
     */
    @POST("api/stream/rating")
    suspend fun setStreamRating(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<Map<String, Any>>

    /**
     * Fetches PresenceOnlineResponse with no arguments.
     */
    @GET("api/presence/online")
    suspend fun getPresenceOnline(): Response<PresenceOnlineResponse>

    /**
     * Reads the user's own story from api/me/story, separate from the story list at api/stories.
     */
    @GET("api/me/story")
    suspend fun getMyProfileStory(): Response<ProfileStoryResponse>

    /**
     * PUT under api/me with a string map. setSocialPresence uses api/social/presence with a typed
     * body.
     */
    @PUT("api/me/presence")
    suspend fun setPresence(@Body body: Map<String, String>): Response<Unit>

    /**
     * The keys in this reply are what liveKategorieStreams takes in its path.
     */
    @GET("api/live/kategorien")
    suspend fun liveKategorien(): Response<LiveKategorienResponse>

    /** The live streams of one category tab (a key from liveKategorien, or "_fuerdich"). */
    @GET("api/live/kategorien/{key}")
    suspend fun liveKategorieStreams(
        @Path("key") key: String,
        @Query("limit") limit: Int = 30,
    ): Response<LiveBeliebtResponse>

    /**
     * Room config, with the room passed as a query value.
     */
    @GET("api/app/room-config")
    suspend fun getRoomConfig(@Query("room") room: String): Response<RoomConfigResponse>

    /**
     * Fetches the story list as StoriesResponse.
     */
    @GET("api/stories")
    suspend fun getStories(): Response<StoriesResponse>

    /**
     * Typed presence update whose reply is an untyped map.
     */
    @PUT("api/social/presence")
    suspend fun setSocialPresence(@Body request: SocialPresenceUpdateRequest): Response<Map<String, Any>>

    /**
     * GET and PUT share the settings path; saving returns the stored settings in the same type
     * that the read returns.
     */
    @GET("api/social-agent/settings")
    suspend fun getSocialAgentSettings(): Response<SocialAgentSettingsResponse>

    @PUT("api/social-agent/settings")
    suspend fun saveSocialAgentSettings(@Body request: SocialAgentSettingsRequest): Response<SocialAgentSettingsResponse>

    /**
     * Lists the campaigns; the next two methods generate a campaign and queue one.
     */
    @GET("api/social-agent/campaigns")
    suspend fun getSocialAgentCampaigns(): Response<SocialAgentCampaignsResponse>

    /**
     * Generates a campaign from a typed request.
     */
    @POST("api/social-agent/generate")
    suspend fun generateSocialAgentCampaign(@Body request: SocialAgentCampaignRequest): Response<SocialAgentCampaignResponse>

    /**
     * Queues a campaign from a typed request.
     */
    @POST("api/social-agent/queue")
    suspend fun queueSocialAgentCampaign(@Body request: SocialAgentQueueRequest): Response<SocialAgentQueueResponse>

    /**
     * Each optional text part is skipped when null, so the form then carries only the self-named
     * file part.
     */
    @Multipart
    @POST("api/stories/upload")
    suspend fun uploadStoryFile(
        @Part file: MultipartBody.Part,
        @Part("ai_generated") aiGeneratedPart: RequestBody? = null,
        @Part("ai_art") aiArtPart: RequestBody? = null,
        @Part("caption") captionPart: RequestBody? = null,
        @Part("age_rating") ageRatingPart: RequestBody? = null,
    ): Response<StoryUploadResponse>

    /**
     * Creates a story from a typed JSON body rather than a multipart upload; only the status is
     * readable.
     */
    @POST("api/stories/create")
    suspend fun createStory(@Body request: CreateStoryRequest): Response<Unit>

    /**
     * Marks one story as seen, addressed by its integer id.
     */
    @POST("api/stories/{id}/view")
    suspend fun markStorySeen(@Path("id") id: Int): Response<Unit>

    /**
     * Offset paging: getClips("x", offset = 20) sends ?username=x&limit=20&offset=20, and a null
     * username drops that filter.
     */
    @GET("api/clips")
    suspend fun getClips(
        @Query("username") username: String? = null,
        @Query("limit") limit: Int = 20,
        @Query("offset") offset: Int = 0,
    ): Response<ClipsResponse>

    /**
     * Same paging scheme and reply type as getClips, but with a page size of 24 and the
     * api/media/feed route.
     */
    @GET("api/media/feed")
    suspend fun getMixedMediaFeed(
        @Query("username") username: String? = null,
        @Query("limit") limit: Int = 24,
        @Query("offset") offset: Int = 0,
    ): Response<ClipsResponse>

    /**
     * Third declaration of GET api/auth/me, next to getAgeGateMe and getAuthMeEnvelope. Each
     * method decodes the same reply into its own type, so only the fields that type declares are
     * read.
     */
    @GET("api/auth/me")
    suspend fun getMe(): Response<User>

    /**
     * Own profile from api/me as MeResponse, a separate route from api/auth/me.
     */
    @GET("api/me")
    suspend fun getMyProfile(): Response<MeResponse>

    /**
     * Wallet state as WalletInfo; claimDailyFunken and convertFunken return the same type.
     */
    @GET("api/me/wallet")
    suspend fun getWallet(): Response<WalletInfo>

    /**
     * GET reads the daily status, and POST on the same path claims it and returns the resulting
     * WalletInfo.
     */
    @GET("api/wallet/daily-funken")
    suspend fun getDailyFunkenStatus(): Response<DailyFunkenStatus>

    @POST("api/wallet/daily-funken")
    suspend fun claimDailyFunken(): Response<WalletInfo>

    /**
     * Empty POST whose reply is discarded.
     */
    @POST("api/wallet/award-funken")
    suspend fun awardFunken(): Response<Unit>

    /**
     * GET lists and POST sets on the same path; both replies are raw bodies.
     */
    @GET("api/creator/typen")
    suspend fun creatorTypen(): Response<ResponseBody>

    @POST("api/creator/typen")
    suspend fun creatorTypSetzen(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    /**
     * Fetches CreatorChecklistResponse with no arguments.
     */
    @GET("api/creator/checklist")
    suspend fun getCreatorChecklist(): Response<CreatorChecklistResponse>

    // ── Show + Room-Meta ─────────────────────────────────────────────────────
    @POST("api/show/start")
    suspend fun showStarten(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<ResponseBody>

    /**
     * Empty POST with a raw reply.
     */
    @POST("api/show/vor-live")
    suspend fun showVorLive(): Response<ResponseBody>

    /**
     * Same path as showEinstellungArt, but without the art query.
     */
    @GET("api/show/einstellung")
    suspend fun showEinstellung(): Response<ResponseBody>

    /**
     * Raw body for the room named in the path.
     */
    @GET("api/stream/{room}/wellen")
    suspend fun wellen(@Path("room") room: String): Response<ResponseBody>

    /**
     * limit defaults to 10, so likeTop("r") requests api/stream/r/like-top?limit=10.
     */
    @GET("api/stream/{room}/like-top")
    suspend fun likeTop(
        @Path("room") room: String,
        @Query("limit") limit: Int = 10,
    ): Response<ResponseBody>

    /**
     * Path parameters are matched by the names in the annotations, not by the Kotlin names, so
     * room fills {roomId} and user fills {username}.
     */
    @POST("api/stream/{roomId}/guest-like/{username}")
    suspend fun guestLike(
        @Path("roomId") room: String,
        @Path("username") user: String,
    ): Response<ResponseBody>

    /**
     * Raw body for the room named in the path.
     */
    @GET("api/stream/{room}/duell-likes")
    suspend fun duellLikes(@Path("room") room: String): Response<ResponseBody>


    /**
     * Note that it reads gift-totals with the roomId placeholder, while wellen and like-top use
     * room; either way it is one path segment.
     */
    @GET("api/stream/{roomId}/gift-totals")
    suspend fun streamGiftTotals(@Path("roomId") room: String): Response<ResponseBody>

    /**
     * A null idempotencyKey leaves the X-Idempotency-Key header off the request. Otherwise the
     * value is sent unchanged alongside the gift body.
     */
    @POST("api/gift/send")
    suspend fun sendGift(
        @Body request: GiftSendRequest,
        @Header("X-Idempotency-Key") idempotencyKey: String? = null,
    ): Response<GiftSendResponse>

    /**
     * Booleans go out as true or false. getGiftCatalog(includeFounder = false) sends
     * include_planned=true&include_limited=true&include_founder=false.
     */
    @GET("api/gifts/v2/catalog")
    suspend fun getGiftCatalog(
        @Query("include_planned") includePlanned: Boolean = true,
        @Query("include_limited") includeLimited: Boolean = true,
        @Query("include_founder") includeFounder: Boolean = true,
    ): Response<GiftCatalogResponse>

    /**
     * Same optional X-Idempotency-Key header as sendGift; only the status code of the transfer is
     * readable.
     */
    @POST("api/wallet/transfer")
    suspend fun transfer(
        @Body request: TransferRequest,
        @Header("X-Idempotency-Key") idempotencyKey: String? = null,
    ): Response<Unit>

    /**
     * Decodes a bare JSON array into a list of TreasureChest.
     */
    @GET("api/me/chests")
    suspend fun getMyChests(): Response<List<TreasureChest>>

    /**
     * Opens the chest given by the integer id and returns OpenChestResponse.
     */
    @POST("api/me/chests/{id}/open")
    suspend fun openChest(@Path("id") chestId: Int): Response<OpenChestResponse>

    /**
     * limit defaults to 100.
     */
    @GET("api/me/liked-by")
    suspend fun getLikedBy(@Query("limit") limit: Int = 100): Response<LikedByResponse>

    /**
     * Removes one restream target by its integer id; the list, add and update routes for targets
     * come further down.
     */
    @DELETE("api/restream-targets/{id}")
    suspend fun deleteRestreamTarget(@Path("id") targetId: Int): Response<Unit>

    /**
     * Free-form map body; commentPost posts to the same route with a typed body and the same reply
     * type.
     */
    @POST("api/posts/{postId}/comments")
    suspend fun postPostComment(
        @Path("postId") postId: Int,
        @Body body: Map<String, String>,
    ): Response<LegacyPostCommentResponse>

    /**
     * Reads the comments of a post by its integer id.
     */
    @GET("api/posts/{postId}/comments")
    suspend fun getPostComments(@Path("postId") postId: Int): Response<LegacyPostCommentsResponse>

    /** Same route as postPostComment, with a typed body; the reply carries success. */
    @POST("api/posts/{postId}/comments")
    suspend fun commentPost(
        @Path("postId") postId: Int,
        @Body body: CommentRequest,
    ): Response<LegacyPostCommentResponse>

    /**
     * POST with no body, which Retrofit sends as empty. likePostNurLike hits the same route with a
     * body.
     */
    @POST("api/posts/{postId}/like")
    suspend fun likePost(
        @Path("postId") postId: Int,
    ): Response<CommunityFeedReactionResponse>

    /**
     * Same route as likePost, but the default body is the JSON object with nurLike set to true.
     */
    @POST("api/posts/{postId}/like")
    suspend fun likePostNurLike(
        @Path("postId") postId: Int,
        @Body nurLike: Map<String, Boolean> = mapOf("nurLike" to true),
    ): Response<CommunityFeedReactionResponse>

    /**
     * Repost returns the clip social reply type, not the community reaction type used by likePost.
     */
    @POST("api/posts/{postId}/repost")
    suspend fun repostPost(@Path("postId") postId: Int): Response<ClipSocialActionResponse>

    /**
     * By default the body names the platform as external; callers may pass another map.
     */
    @POST("api/posts/{postId}/share")
    suspend fun sharePost(
        @Path("postId") postId: Int,
        @Body body: Map<String, String> = mapOf("platform" to "external"),
    ): Response<LegacyPostShareResponse>

    /**
     * The like, repost and save routes use the singular api/clip prefix, while the comment routes
     * use api/clips.
     */
    @POST("api/clip/{clipId}/like")
    suspend fun likeClip(@Path("clipId") clipId: String): Response<ClipSocialActionResponse>

    /** Takes the like back; DELETE on the path that likeClip posts to. */
    @DELETE("api/clip/{clipId}/like")
    suspend fun unlikeClip(@Path("clipId") clipId: String): Response<ClipSocialActionResponse>

    /**
     * Same route as likeClip, with a default body setting nurLike to true.
     */
    @POST("api/clip/{clipId}/like")
    suspend fun likeClipNurLike(@Path("clipId") clipId: String, @Body nurLike: Map<String, Boolean> = mapOf("nurLike" to true)): Response<ClipSocialActionResponse>

    /**
     * Empty POST that reposts the clip.
     */
    @POST("api/clip/{clipId}/repost")
    suspend fun repostClip(@Path("clipId") clipId: String): Response<ClipSocialActionResponse>

    /**
     * Empty POST that saves the clip.
     */
    @POST("api/clip/{clipId}/save")
    suspend fun saveClip(@Path("clipId") clipId: String): Response<ClipSocialActionResponse>

    /**
     * Reads the comments of a clip by its string id.
     */
    @GET("api/clips/{id}/comments")
    suspend fun getClipComments(@Path("id") id: String): Response<ClipCommentsResponse>

    /**
     * Kotlin picks this overload or the typed one by the body's type, and Retrofit treats each as
     * its own method on the same route.
     */
    @POST("api/clips/{id}/comments")
    suspend fun postClipComment(
        @Path("id") id: String,
        @Body body: Map<String, String>,
    ): Response<Unit>

    /** Same route as the map form above, with a typed body. */
    @POST("api/clips/{id}/comments")
    suspend fun postClipComment(
        @Path("id") clipId: String,
        @Body body: ClipCommentRequest,
    ): Response<Unit>

    /**
     * Deletes a clip by its string id, on the plural api/clips prefix.
     */
    @DELETE("api/clips/{clipId}")
    suspend fun deleteClip(@Path("clipId") clipId: String): Response<ClipOwnerActionResponse>

    /**
     * Posts are addressed by an integer id, clips by a string id.
     */
    @DELETE("api/posts/{id}")
    suspend fun deletePost(@Path("id") id: Int): Response<ClipOwnerActionResponse>

    /**
     * Two overloads PATCH this route. The request type chooses between them, and with it the reply
     * type.
     */
    @PATCH("api/posts/{id}")
    suspend fun updatePost(
        @Path("id") id: Int,
        @Body body: PostUpdateRequest,
    ): Response<InhaltBearbeitenResponse>

    /** The profile feed's post edit: same route, with the media asset id and the saved post back. */
    @PATCH("api/posts/{id}")
    suspend fun updatePost(
        @Path("id") id: Int,
        @Body body: ProfilePostUpdateRequest,
    ): Response<ProfilePostUpdateResponse>

    /**
     * DELETE on the comments collection itself, with no comment id in the path.
     */
    @DELETE("api/clips/{clipId}/comments")
    suspend fun deleteClipComments(@Path("clipId") clipId: String): Response<Map<String, Any>>

    /**
     * Deletes one media asset; deleteClipAsset shares the route and the reply type.
     */
    @DELETE("api/media/{assetId}")
    suspend fun deleteMediaAsset(@Path("assetId") assetId: String): Response<ClipOwnerActionResponse>

    /**
     * Deletes a clip that is only known by its media asset id (raw or "asset:"-prefixed); same
     * route as deleteMediaAsset.
     */
    @DELETE("api/media/{assetId}")
    suspend fun deleteClipAsset(@Path("assetId") assetId: String): Response<ClipOwnerActionResponse>

    /**
     * Visibility travels as a map of booleans; Boolean is final, so no wildcard suppression is
     * needed.
     */
    @PATCH("api/clips/{clipId}/visibility")
    suspend fun setClipVisibility(
        @Path("clipId") clipId: String,
        @Body body: Map<String, Boolean>,
    ): Response<Map<String, Any>>

    /**
     * Six text parts are required and two are nullable and dropped when null. The
     * indirectOrThirdParty argument goes out under the form name no_third_party.
     */
    @Multipart
    @POST("api/upload/media")
    suspend fun uploadMedia(
        @Part file: MultipartBody.Part,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("visibility") visibility: RequestBody,
        @Part("age_rating") ageRating: RequestBody,
        @Part("owns_rights") ownsRights: RequestBody,
        @Part("no_third_party") indirectOrThirdParty: RequestBody,
        @Part("ai_generated") aiGenerated: RequestBody? = null,
        @Part("ai_art") aiArt: RequestBody? = null,
    ): Response<MediaUploadResponse>

    /**
     * Deletes by video id; only the status is readable.
     */
    @DELETE("api/video/{videoId}")
    suspend fun deleteVideo(@Path("videoId") videoId: String): Response<Unit>

    /**
     * Creates a draft and returns MediaDraftResponse.
     */
    @POST("api/media/draft")
    suspend fun createMediaDraft(@Body request: MediaDraftRequest): Response<MediaDraftResponse>

    /**
     * The next two methods take the same assetId path segment, for confirming an upload and
     * reading its status.
     */
    @POST("api/media/{assetId}/confirm-upload")
    suspend fun confirmUpload(@Path("assetId") assetId: String): Response<MediaUploadResponse>

    /**
     * Reads the status of the asset named by assetId.
     */
    @GET("api/media/{assetId}/status")
    suspend fun getMediaStatus(@Path("assetId") assetId: String): Response<MediaStatusResponse>

    /**
     * Quota as an untyped map; numbers decode as Double with Gson.
     */
    @GET("api/media/quota")
    suspend fun getMediaQuota(): Response<Map<String, Any>>

    /** The user's drafts and private uploads. */
    @GET("api/media/private")
    suspend fun getPrivateMedia(): Response<PrivateMediaResponse>

    /**
     * The user's own feed of one type ("photo", "video" or "reel"); limit caps the page.
     */
    @GET("api/me/feed")
    suspend fun getMyFeed(
        @Query("type") type: String,
        @Query("limit") limit: Int = 30,
    ): Response<MyFeedResponse>

    /** The clip feed, newest first; decodes into ClipsResponse like getClips. */
    @GET("api/clips/feed")
    suspend fun getClipFeed(@Query("limit") limit: Int = 30): Response<ClipsResponse>

    /**
     * Publishes a draft described by a typed request.
     */
    @POST("api/media/publish")
    suspend fun publishMediaDraft(@Body request: MediaPublishRequest): Response<MediaPublishResponse>

    /**
     * The defaults request the first 50 image posts: ?limit=50&offset=0&type=image.
     */
    @GET("api/posts/mine")
    suspend fun getMyImagePosts(
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
        @Query("type") type: String = "image",
    ): Response<CommunityPostsResponse>

    /**
     * q is required and not nullable, so it is always sent.
     */
    @GET("api/users/search")
    suspend fun searchUsersPublic(@Query("q") query: String): Response<UserSearchResponse>

    /**
     * Fetches StreamersResponse with no arguments.
     */
    @GET("api/users/streamers")
    suspend fun getStreamers(): Response<StreamersResponse>

    /**
     * getLeaderboard() sends period=week&type=streamers.
     */
    @GET("api/leaderboard")
    suspend fun getLeaderboard(
        @Query("period") period: String = "week",
        @Query("type") type: String = "streamers",
    ): Response<LeaderboardResponse>

    /**
     * Fetches the user's own collection from the universe routes.
     */
    @GET("api/universe/collection/me")
    suspend fun getMyUniverseCollection(): Response<UniverseCollectionResponse>

    /**
     * Fetches the user's own influence from the universe routes.
     */
    @GET("api/universe/influence/me")
    suspend fun getMyUniverseInfluence(): Response<UniverseInfluenceResponse>

    /**
     * Fetches GalaxyWarResponse with no arguments.
     */
    @GET("api/galaxy/war")
    suspend fun getGalaxyWar(): Response<GalaxyWarResponse>

    /**
     * The single argument fills the {user} path segment.
     */
    @GET("api/orbit-liga/{user}") suspend fun orbitLiga(@Path("user") u: String): Response<OrbitLigaResponse>

    /**
     * Cursor paging rather than offsets: a null cursor or focus is omitted, while guests is always
     * sent and defaults to 1.
     */
    @GET("api/feed/orbit")
    suspend fun getOrbitFeed(
        @Query("tab") tab: String,
        @Query("limit") limit: Int = 20,
        @Query("cursor") cursor: String? = null,
        @Query("focus") focus: String? = null,
        @Query("guests") guests: Int = 1,
    ): Response<OrbitFeedResponse>

    /**
     * Decodes into User, unlike getPublicProfile, which reads public-profile as an untyped map.
     */
    @GET("api/users/{username}/profile")
    suspend fun getLegacyPublicProfile(@Path("username") username: String): Response<User>

    /**
     * Reads public-profile as an untyped map.
     */
    @GET("api/users/{username}/public-profile")
    suspend fun getPublicProfile(@Path("username") username: String): Response<Map<String, Any>>

    /**
     * The defaults send limit=36&offset=0&include_status=1, and the reply uses the shared
     * ClipsResponse type.
     */
    @GET("api/users/{username}/media")
    suspend fun getUserMedia(
        @Path("username") username: String,
        @Query("limit") limit: Int = 36,
        @Query("offset") offset: Int = 0,
        @Query("include_status") includeStatus: Int = 1,
    ): Response<ClipsResponse>

    /**
     * getMyUniverseChronicle() sends limit=8&sort=newest.
     */
    @GET("api/universe/chronicle/me") suspend fun getMyUniverseChronicle(@Query("limit") limit: Int = 8, @Query("sort") sort: String = "newest"): Response<UniverseChronicleResponse>

    /**
     * GET and PUT share the privacy path; the update returns the same type as the read.
     */
    @GET("api/universe/collection/privacy") suspend fun getMyUniverseCollectionPrivacy(): Response<UniverseCollectionPrivacyResponse>

    /**
     * Fetches VelaMemoryResponse with no arguments.
     */
    @GET("api/vela/memory/me") suspend fun getMyVelaMemory(): Response<VelaMemoryResponse>

    /**
     * Writes the privacy setting read by getMyUniverseCollectionPrivacy.
     */
    @PUT("api/universe/collection/privacy") suspend fun updateMyUniverseCollectionPrivacy(@Body request: UniverseCollectionPrivacyRequest): Response<UniverseCollectionPrivacyResponse>

    /**
     * Typed profile update; its reply body is discarded.
     */
    @PUT("api/me/profile")
    suspend fun updateProfile(@Body request: ProfileUpdateRequest): Response<Unit>

    /**
     * Fetches ProfileQrResponse with no arguments.
     */
    @GET("api/me/profile-qr")
    suspend fun getProfileQr(): Response<ProfileQrResponse>

    @GET("api/me/settings")
    suspend fun getSettings(): Response<Map<String, Any>>

    /**
     * Sends the settings map; its reply body is discarded.
     */
    @PUT("api/me/settings")
    suspend fun updateSettings(@Body body: Map<String, @JvmSuppressWildcards Any>): Response<Unit>

    /**
     * Create (POST), update (PATCH) and read (GET) of studio projects all use
     * StudioProjectResponse, and the last two are keyed by projectId.
     */
    @POST("api/studio/projects")
    suspend fun createStudioProject(@Body request: StudioProjectRequest): Response<StudioProjectResponse>

    @PATCH("api/studio/projects/{projectId}")
    suspend fun updateStudioProject(
        @Path("projectId") projectId: String,
        @Body request: StudioProjectRequest,
    ): Response<StudioProjectResponse>

    @GET("api/studio/projects/{projectId}")
    suspend fun getStudioProject(@Path("projectId") projectId: String): Response<StudioProjectResponse>

    /**
     * Typed request to the studio TTS route.
     */
    @POST("api/studio/tts")
    suspend fun createStudioTts(@Body request: StudioTtsRequest): Response<StudioTtsResponse>

    /**
     * Typed request to the studio captions route.
     */
    @POST("api/studio/captions")
    suspend fun createStudioCaptions(@Body request: StudioCaptionsRequest): Response<StudioCaptionsResponse>

    /**
     * All five filters are nullable, and each null one is dropped, so getStudioEffects(live =
     * true) requests only ?live=true.
     */
    @GET("api/studio/effects")
    suspend fun getStudioEffects(
        @Query("category") category: String? = null,
        @Query("type") type: String? = null,
        @Query("platform") platform: String? = null,
        @Query("live") live: Boolean? = null,
        @Query("clip") clip: Boolean? = null,
    ): Response<StudioEffectsResponse>

    /**
     * Same path as getSounds, but it sends only tab, which defaults to popular, and decodes into a
     * different type.
     */
    @GET("api/sounds")
    suspend fun getStudioSounds(@Query("tab") tab: String = "popular"): Response<StudioSoundsResponse>

    /**
     * Starts a render for one project; getStudioRender reads a render by its own renderId.
     */
    @POST("api/studio/projects/{projectId}/render")
    suspend fun startStudioRender(
        @Path("projectId") projectId: String,
        @Body request: StudioRenderRequest,
    ): Response<StudioRenderResponse>

    /**
     * Reads one render by its renderId.
     */
    @GET("api/studio/renders/{renderId}")
    suspend fun getStudioRender(@Path("renderId") renderId: String): Response<StudioRenderResponse>

    /**
     * Asks for an upload URL with a flat string map body.
     */
    @POST("api/media/upload-url")
    suspend fun requestUploadUrl(@Body body: Map<String, String>): Response<UploadUrlResponse>

    /**
     * Mixes a header with form parts: a null key omits the header, and null ki or kiArt parts are
     * left out of the form.
     */
    @Multipart
    @POST("api/video/upload")
    suspend fun uploadClip(
        @Part file: MultipartBody.Part,
        @Part("title") title: RequestBody,
        @Part("is_public") isPublic: RequestBody,
        @Part("age_rating") ageRating: RequestBody,
        @Header("X-Idempotency-Key") idempotencyKey: String? = null,
        @Part("ai_generated") ki: RequestBody? = null,
        @Part("ai_art") kiArt: RequestBody? = null,
    ): Response<UploadClipResponse>

    /**
     * Single self-named file part; no other form fields.
     */
    @Multipart
    @POST("api/upload/image")
    suspend fun uploadImage(@Part file: MultipartBody.Part): Response<UploadResponse>

    /**
     * Same shape as uploadImage, but posted to api/users/avatar.
     */
    @Multipart
    @POST("api/users/avatar")
    suspend fun uploadAvatar(@Part file: MultipartBody.Part): Response<AvatarUploadResponse>

    /**
     * Follow is a POST and unfollow a DELETE on the same path; karteFolgen and karteEntfolgen
     * repeat both.
     */
    @POST("api/follow/{username}")
    suspend fun followUser(@Path("username") username: String): Response<Unit>

    @DELETE("api/follow/{username}")
    suspend fun unfollowUser(@Path("username") username: String): Response<Unit>

    /** Follow from the live profile card; same route as followUser. */
    @POST("api/follow/{username}")
    suspend fun karteFolgen(@Path("username") username: String): Response<Unit>

    /** Unfollow from the live profile card; same route as unfollowUser. */
    @DELETE("api/follow/{username}")
    suspend fun karteEntfolgen(@Path("username") username: String): Response<Unit>

    /** The accounts the user follows; the app keeps only their usernames. */
    @GET("api/me/following")
    suspend fun getMyFollowedUsers(): Response<List<PublicUserProfile>>

    /**
     * Followers and following use parallel paths and the same list reply type.
     */
    @GET("api/social/followers/{username}")
    suspend fun getFollowers(@Path("username") username: String): Response<SocialUserListResponse>

    @GET("api/social/following/{username}")
    suspend fun getFollowing(@Path("username") username: String): Response<SocialUserListResponse>

    /**
     * Follow state as an untyped map.
     */
    @GET("api/social/follow-check/{username}")
    suspend fun checkFollowState(@Path("username") username: String): Response<Map<String, Any>>

    /**
     * Posts a typed social action request.
     */
    @POST("api/social/action")
    suspend fun socialAction(@Body body: SocialActionRequest): Response<SocialActionResponse>

    /**
     * Empty POST that likes the room.
     */
    @POST("api/rooms/{roomId}/like")
    suspend fun likeRoom(@Path("roomId") roomId: String): Response<Unit>

    /**
     * The restream target type from the UI package is both the request and the reply. Add is a
     * POST, update a PUT by integer id, and delete is declared further up.
     */
    @GET("api/restream-targets")
    suspend fun getRestreamTargets(): Response<List<RestreamTarget>>

    @POST("api/restream-targets")
    suspend fun addRestreamTarget(@Body target: RestreamTarget): Response<RestreamTarget>

    @PUT("api/restream-targets/{id}")
    suspend fun updateRestreamTarget(
        @Path("id") id: Int,
        @Body target: RestreamTarget,
    ): Response<RestreamTarget>

    /**
     * Same path as getPlatformShopItems, which returns the same list type.
     */
    @GET("api/shop/items")
    suspend fun getShopItems(): Response<List<ShopItem>>

    /**
     * Buys the item named by its slug.
     */
    @POST("api/shop/buy/{slug}")
    suspend fun buyItem(@Path("slug") slug: String): Response<BuyResponse>

    // ── User-Shop ───────────────────────────────────────────────────────────
    @GET("api/user-shop/{username}")
    suspend fun getUserShop(@Path("username") username: String): Response<UserShopResponse>

    /**
     * Items by the numeric creator id, decoded into the same type as the username-keyed
     * getUserShop.
     */
    @GET("api/user-shop/items/{creatorId}")
    suspend fun getUserShopItems(@Path("creatorId") creatorId: Int): Response<UserShopResponse>

    /**
     * Purchase with the item id in the path. purchaseUserShopItem carries its details in a map
     * body instead.
     */
    @POST("api/user-shop/item/{id}/purchase")
    suspend fun purchaseShopItem(@Path("id") id: String): Response<Unit>

    /**
     * Purchase with a string map body; only the status is readable.
     */
    @POST("api/user-shop/purchase")
    suspend fun purchaseUserShopItem(@Body body: Map<String, String>): Response<Unit>

    // ── Gaming-Profile ──────────────────────────────────────────────────────
    @GET("api/me/gaming")
    suspend fun getMyGamingProfile(): Response<GamingProfileResponse>

    /**
     * Linking is a PUT with a typed body, syncing a POST with a map, and unlinking a DELETE with
     * the platform in the path.
     */
    @PUT("api/me/gaming")
    suspend fun linkGamingPlatform(@Body body: GamingLinkRequest): Response<Unit>

    @POST("api/me/gaming/sync")
    suspend fun syncGamingPlatform(@Body body: Map<String, String>): Response<GamingProfileResponse>

    @DELETE("api/me/gaming/{platform}")
    suspend fun unlinkGamingPlatform(@Path("platform") platform: String): Response<Unit>

    // ── Aufnahmen ───────────────────────────────────────────────────────────
    @GET("api/recording/list")
    suspend fun getRecordings(): Response<List<Recording>>

    // ── Social ───────────────────────────────────────────────────────────────

    @GET("api/shop/items")
    suspend fun getPlatformShopItems(): Response<List<ShopItem>>

    /**
     * Verification status and application both use untyped maps.
     */
    @GET("api/users/verify/status")
    suspend fun getVerificationStatus(): Response<Map<String, Any>>

    @POST("api/users/verify/apply")
    suspend fun applyForVerification(@Body body: Map<String, String>): Response<Map<String, Any>>

    /**
     * A null host omits the query, and the whole api/stream/live-stats route is then requested.
     */
    @GET("api/stream/live-stats")
    suspend fun getLiveStats(@Query("host") host: String? = null): Response<Map<String, Any>>

    /** Follower and viewer figures of the host of room; the body is not read. */
    @GET("api/stream/{room}/host-stats")
    suspend fun getHostStats(@Path("room") room: String): Response<ResponseBody>

    /**
     * Decodes a bare array into a list of Clip.
     */
    @GET("api/clips/recent")
    suspend fun getRecentClips(): Response<List<Clip>>

    /**
     * Filter list from api/filters; getMyFilters reads api/filters/my into the same type.
     */
    @GET("api/filters")
    suspend fun getFilters(): Response<FiltersResponse>

    /**
     * Every argument has a default; a null type is dropped, so getMeLibrary() sends
     * limit=30&offset=0.
     */
    @GET("api/me/library")
    suspend fun getMeLibrary(@Query("type") type: String? = null, @Query("limit") limit: Int = 30, @Query("offset") offset: Int = 0): Response<MeLibraryResponse>

    /**
     * Unlike getMeLibrary, type is required here and always sent.
     */
    @GET("api/clips/library")
    suspend fun getClipLibrary(@Query("type") type: String, @Query("limit") limit: Int = 30, @Query("offset") offset: Int = 0): Response<ClipsResponse>

    /**
     * The user's own clips, with limit defaulting to 30.
     */
    @GET("api/clips/my")
    suspend fun getMyClips(@Query("limit") limit: Int = 30): Response<ClipsResponse>

    @POST("api/clips/{id}/stitch")
    suspend fun createStitch(@Path("id") clipId: String, @retrofit2.http.Body body: Map<String, String>): Response<Unit>

    /**
     * Uploads a stitch video to the route of createStitch. The video part carries its own form
     * name; the age rating goes as text.
     */
    @Multipart
    @POST("api/clips/{id}/stitch")
    suspend fun stitchClip(
        @Path("id") parentClipId: String,
        @Part video: MultipartBody.Part,
        @Part("age_rating") ageRating: RequestBody,
    ): Response<Unit>

    /**
     * The user's own filters from api/filters/my.
     */
    @GET("api/filters/my")
    suspend fun getMyFilters(): Response<FiltersResponse>

    /**
     * Reads one clip by its string id.
     */
    @GET("api/clips/{id}")
    suspend fun getClipById(@Path("id") id: String): Response<Clip>

    /**
     * Emotes of the user named in the path.
     */
    @GET("api/emotes/{username}")
    suspend fun getEmotes(@Path("username") username: String): Response<EmotesResponse>

    /**
     * Fetches AnalyticsSummaryResponse with no arguments.
     */
    @GET("api/analytics/summary")
    suspend fun getAnalyticsSummary(): Response<AnalyticsSummaryResponse>

    /**
     * Empty POST to the 2FA enable route, returning the setup details.
     */
    @POST("api/auth/2fa/enable")
    suspend fun setup2FA(): Response<TwoFASetupResponse>

    /**
     * Sends the typed verification request.
     */
    @POST("api/auth/2fa/verify")
    suspend fun verify2FA(@retrofit2.http.Body body: TwoFAVerifyRequest): Response<TwoFAVerifyResponse>

    /**
     * Fetches TwoFAStatus with no arguments.
     */
    @GET("api/auth/2fa/status")
    suspend fun get2FAStatus(): Response<TwoFAStatus>

    /**
     * The default empty map is serialized as an empty JSON object rather than being left off.
     */
    @POST("api/auth/2fa/disable")
    suspend fun disable2FA(@retrofit2.http.Body body: Map<String, String> = emptyMap()): Response<Unit>

    // ── Fraktionen & Zivilisationen ──────────────────────────────────────────
    @GET("api/civilization/list")
    suspend fun getCivilizations(): Response<CivilizationListResponse>

    /**
     * Plural api/civilizations prefix, while the list and choice routes use api/civilization and
     * api/me/civilization.
     */
    @GET("api/civilizations/weekly-ranking")
    suspend fun getCivilizationWeeklyRanking(): Response<CivilizationWeeklyRankingResponse>

    /**
     * Sends the choice as a flat string map; only the status is readable.
     */
    @POST("api/me/civilization")
    suspend fun chooseCivilization(@Body body: Map<String, String>): Response<Unit>

    /**
     * A null with filter is omitted from the query.
     */
    @GET("api/civ-invites")
    suspend fun getCivInvites(@Query("with") with: String? = null): Response<CivInviteListResponse>

    /**
     * Sends a typed invite request.
     */
    @POST("api/civ-invites")
    suspend fun sendCivInvite(@Body request: CivInviteRequest): Response<CivInviteResponse>

    /**
     * Announcements and events each have a GET list and a POST create on the same path under the
     * civId segment.
     */
    @GET("api/fraktionen/{civId}/announcements")
    suspend fun getFrakAnnouncements(@Path("civId") civId: String): Response<FrakAnnouncementList>

    @POST("api/fraktionen/{civId}/announcements")
    suspend fun createFrakAnnouncement(
        @Path("civId") civId: String,
        @Body body: Map<String, String>,
    ): Response<FrakAnnouncement>

    @GET("api/fraktionen/{civId}/events")
    suspend fun getFrakEvents(@Path("civId") civId: String): Response<FrakEventList>

    @POST("api/fraktionen/{civId}/events")
    suspend fun createFrakEvent(
        @Path("civId") civId: String,
        @Body body: Map<String, String>,
    ): Response<FrakEvent>

    // ── System ───────────────────────────────────────────────────────────────
    @GET("api/notifications")
    suspend fun getNotifications(): Response<NotificationListResponse>

    /**
     * PATCH with no body, sent as an empty request body.
     */
    @PATCH("api/notifications/read-all")
    suspend fun markAllRead(): Response<Unit>

    /**
     * Marks one notification read by its string id.
     */
    @PATCH("api/notifications/{id}/read")
    suspend fun markNotificationRead(@Path("id") id: String): Response<Unit>

    /**
     * Sends a DM over the stream client; same route and body as CommunityApiService.sendDM. The
     * conversation is addressed by the other user's id.
     */
    @POST("api/dm/{userId}")
    suspend fun sendDirectMessage(
        @Path("userId") userId: Int,
        @Body body: SendDMRequest,
    ): Response<JsonElement>

    /**
     * Fetches InboxOverviewResponse with no arguments.
     */
    @GET("api/inbox/overview")
    suspend fun getInboxOverview(): Response<InboxOverviewResponse>

    /**
     * Fetches the reply for the galaxy ke route.
     */
    @GET("api/galaxy/ke")
    suspend fun getGalaxyKE(): Response<GalaxyKEResponse>

    /**
     * Generic report with a free-form map; the three typed report routes below each return
     * GenericOkResponse.
     */
    @POST("api/moderation/report")
    suspend fun createModerationReport(@Body body: Map<String, String>): Response<Map<String, Any>>

    @POST("api/moderation/report/user")
    suspend fun reportUser(@Body body: ReportUserRequest): Response<GenericOkResponse>

    @POST("api/moderation/report/room")
    suspend fun reportRoom(@Body body: ReportRoomRequest): Response<GenericOkResponse>

    @POST("api/moderation/report/chat-message")
    suspend fun reportChatMessage(@Body body: ReportChatMessageRequest): Response<GenericOkResponse>

    /**
     * Posts one video session metric; only the status is readable.
     */
    @POST("api/metrics/video-session")
    suspend fun postVideoMetric(@Body metric: VideoSessionMetric): Response<Unit>

    // ── Wallet & Zahlungen ────────────────────────────────────────────────────

    @POST("api/wallet/convert")
    suspend fun convertFunken(
        @Body request: ConvertRequest,
        @Header("X-Idempotency-Key") idempotencyKey: String? = null,
    ): Response<WalletInfo>

    /**
     * POST and GET share api/wallet/payout. requestPayout posts the same request type to
     * api/me/payout/request instead.
     */
    @POST("api/wallet/payout")
    suspend fun requestWalletPayout(@Body request: PayoutRequest): Response<PayoutResponse>

    /**
     * Bare list of Payout, whereas getWalletPayouts wraps its list in PayoutListResponse.
     */
    @GET("api/me/payouts")
    suspend fun getPayouts(): Response<List<Payout>>

    @POST("api/me/payout/request")
    suspend fun requestPayout(@Body request: PayoutRequest): Response<PayoutResponse>

    @GET("api/wallet/payout")
    suspend fun getWalletPayouts(): Response<PayoutListResponse>

    /**
     * Sends the typed purchase request to the Google billing verification route.
     */
    @POST("api/billing/google/verify")
    suspend fun verifyGooglePurchase(@Body request: GooglePurchaseRequest): Response<GooglePurchaseResponse>

    /**
     * Fetches PremiumStatusResponse with no arguments.
     */
    @GET("api/wallet/premium-status")
    suspend fun getPremiumStatus(): Response<PremiumStatusResponse>

    // ── Community & Posts ─────────────────────────────────────────────────────

    @GET("api/posts")
    suspend fun getProfilePosts(
        @Query("filter") filter: String = "mine",
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
    ): Response<CommunityPostsResponse>

    /**
     * Values may be null here; how null entries are written depends on the Gson settings of the
     * Retrofit instance.
     */
    @PUT("api/consent")
    suspend fun saveConsent(@Body body: Map<String, @JvmSuppressWildcards Any?>): Response<Map<String, Any?>>


    // ── Link-Bot ──────────────────────────────────────────────────────────────
    @GET("api/link/vorschau")
    suspend fun linkVorschau(@Query("url") url: String): Response<LinkVorschauResponse>

    /**
     * Posts a typed link request and returns the typed reply.
     */
    @POST("api/link/beitrag")
    suspend fun linkBeitrag(@Body body: LinkBeitragRequest): Response<LinkBeitragResponse>


    /**
     * The answer is a map of booleans; the battle id fills the path.
     */
    @POST("api/battle/invite/{battleId}/respond")
    suspend fun respondBattleInvite(
        @Path("battleId") battleId: String,
        @Body body: Map<String, Boolean>,
    ): Response<Map<String, Any>>
    /**
     * q is required; the reply stays a JsonObject for the caller to walk.
     */
    @GET("api/erwaehnung/vorschlaege")
    suspend fun erwaehnungVorschlaege(
        @Query("q") q: String,
        @Query("limit") limit: Int = 25,
    ): Response<JsonObject>

    /**
     * Shares LiveBeliebtResponse with liveKategorieStreams; a null kategorie is dropped from the
     * query.
     */
    @GET("api/live/beliebt")
    suspend fun liveBeliebt(
        @Query("limit") limit: Int = 10,
        @Query("kategorie") kategorie: String? = null,
    ): Response<LiveBeliebtResponse>

    /**
     * Creation uses the singular api/clip/create, while updates PATCH the plural api/clips path.
     */
    @POST("api/clip/create")
    suspend fun createClip(@Body request: ClipCreateRequest): Response<ClipCreateResponse>

    @PATCH("api/clips/{clipId}")
    suspend fun updateClip(
        @Path("clipId") clipId: String,
        @Body body: ClipUpdateRequest,
    ): Response<ClipUpdateResponse>

    /**
     * Raw body from api/advent.
     */
    @GET("api/advent")
    suspend fun advent(): Response<ResponseBody>

    /**
     * Raw body for the room named in the path.
     */
    @GET("api/stream/{room}/menge")
    suspend fun clubMenge(
        @Path("room") room: String,
    ): Response<ResponseBody>

    @GET("api/universum/eintritt/{room}")
    suspend fun eintrittStand(
        @Path("room") room: String,
    ): Response<ResponseBody>

    @POST("api/universum/eintritt/{room}/kaufen")
    suspend fun eintrittKaufen(
        @Path("room") room: String,
        @retrofit2.http.Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<ResponseBody>

    /**
     * Same path as showEinstellung, but with the required art query.
     */
    @GET("api/show/einstellung")
    suspend fun showEinstellungArt(
        @Query("art") art: String,
    ): Response<ResponseBody>


    /**
     * Raw body for the battle named in the path.
     */
    @GET("api/battle/{battleId}/teams")
    suspend fun duellTeams(
        @Path("battleId") battleId: String,
    ): Response<ResponseBody>

    /**
     * Shares its reply type with getStreamInviteCandidates; a null q is dropped.
     */
    @GET("api/battle/candidates")
    suspend fun getBattleCandidates(
        @Query("q") q: String? = null,
    ): Response<BattleCandidatesResponse>

    /**
     * Map body with Any values and a raw reply.
     */
    @POST("api/battle/queue/match")
    suspend fun matchBattleQueue(
        @retrofit2.http.Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<ResponseBody>

    /**
     * info and the plain queue list take the same lobby query but decode into different types.
     */
    @GET("api/battle/queue/info")
    suspend fun getBattleQueueInfo(
        @Query("lobby") lobby: String,
    ): Response<BattleQueueResponse>

    @GET("api/battle/queue")
    suspend fun getBattleQueue(
        @Query("lobby") lobby: String,
    ): Response<BattleQueueListResponse>

    /**
     * Joins with a string map body; leaveBattleQueue is an empty DELETE returning the same type.
     */
    @POST("api/battle/queue/join")
    suspend fun joinBattleQueue(
        @retrofit2.http.Body body: Map<String, String>,
    ): Response<BattleQueueResponse>

    @DELETE("api/battle/queue/leave")
    suspend fun leaveBattleQueue(): Response<BattleQueueResponse>

    /**
     * Queue challenge and direct invite have the same argument and reply shapes and differ only in
     * path.
     */
    @POST("api/battle/queue/challenge/{targetRoomId}")
    suspend fun challengeFromQueue(
        @Path("targetRoomId") targetRoomId: String,
        @retrofit2.http.Body body: Map<String, String>,
    ): Response<BattleChallengeResponse>

    @POST("api/battle/direct-invite/{targetRoomId}")
    suspend fun directBattleInvite(
        @Path("targetRoomId") targetRoomId: String,
        @retrofit2.http.Body body: Map<String, String>,
    ): Response<BattleChallengeResponse>

    /**
     * Status, start and stop all return CommunityTableRestreamResponse for the community id in the
     * path.
     */
    @GET("api/community/table-restream-status/{communityId}")
    suspend fun getCommunityTableRestreamStatus(
        @Path("communityId") id: String,
    ): Response<CommunityTableRestreamResponse>

    @POST("api/community/table-restream-start/{communityId}")
    suspend fun startCommunityTableRestream(
        @Path("communityId") id: String,
        @retrofit2.http.Body body: CommunityTableRestreamRequest,
    ): Response<CommunityTableRestreamResponse>

    /**
     * The default body is CommunityTableRestreamRequest() built from that class's own defaults.
     */
    @POST("api/community/table-restream-stop/{communityId}")
    suspend fun stopCommunityTableRestream(
        @Path("communityId") id: String,
        @retrofit2.http.Body body: CommunityTableRestreamRequest = CommunityTableRestreamRequest(),
    ): Response<CommunityTableRestreamResponse>

    /**
     * Returns the same LiveKit token type as the room token routes.
     */
    @GET("api/community/voice-token/{channelId}")
    suspend fun getCommunityVoiceToken(
        @Path("channelId") id: String,
    ): Response<LiveKitTokenResponse>

    /**
     * publish is always sent, as false by default, while a null hostSlot is dropped:
     * getCommunityTableToken("7") sends ?publish=false.
     */
    @GET("api/community/table-token/{communityId}")
    suspend fun getCommunityTableToken(
        @Path("communityId") id: String,
        @Query("publish") publish: Boolean = false,
        @Query("hostSlot") hostSlot: Int? = null,
    ): Response<LiveKitTokenResponse>

    /**
     * Invites the user named in the path, with no body.
     */
    @POST("api/duet/invite/{targetUsername}")
    suspend fun duetInvite(
        @Path("targetUsername") targetUsername: String,
    ): Response<Map<String, Any>>

    /**
     * The answer is a map of booleans.
     */
    @POST("api/duet/invite/{duetId}/respond")
    suspend fun respondDuetInvite(
        @Path("duetId") duetId: String,
        @retrofit2.http.Body body: Map<String, Boolean>,
    ): Response<Map<String, Any>>

    /**
     * Empty POST that ends the duet named in the path.
     */
    @POST("api/duet/{duetId}/end")
    suspend fun endDuet(
        @Path("duetId") duetId: String,
    ): Response<Map<String, Any>>

    /**
     * Co-host invite and answer share the battle path; the invite sends strings, the answer
     * booleans, and both return raw bodies.
     */
    @POST("api/battle/{battleId}/cohost/invite")
    suspend fun duellCoHostEinladen(
        @Path("battleId") battleId: String,
        @retrofit2.http.Body body: Map<String, String>,
    ): Response<ResponseBody>

    @POST("api/battle/{battleId}/cohost/respond")
    suspend fun duellCoHostAntworten(
        @Path("battleId") battleId: String,
        @retrofit2.http.Body body: Map<String, Boolean>,
    ): Response<ResponseBody>

    /**
     * GET reads and POST sets the game on the same path; resetting has its own sub-path.
     */
    @GET("api/live/{room}/spiel")
    suspend fun liveSpiel(
        @Path("room") room: String,
    ): Response<ResponseBody>

    @POST("api/live/{room}/spiel")
    suspend fun liveSpielSchalten(
        @Path("room") room: String,
        @retrofit2.http.Body body: LiveSpielSchaltenRequest,
    ): Response<ResponseBody>

    @POST("api/live/{room}/spiel/zuruecksetzen")
    suspend fun liveSpielZuruecksetzen(
        @Path("room") room: String,
    ): Response<ResponseBody>

    /**
     * The GET here and the purchase below return the same type.
     */
    @GET("api/live/{host}/beschuetzer")
    suspend fun liveBeschuetzer(
        @Path("host") host: String,
    ): Response<LiveBeschuetzerResponse>

    /**
     * limit defaults to 50.
     */
    @GET("api/live/rangliste")
    suspend fun liveRangliste(
        @Query("limit") limit: Int = 50,
    ): Response<LiveRanglisteResponse>

    /**
     * limit defaults to 3.
     */
    @GET("api/live/{room}/top-schenker")
    suspend fun liveTopSchenker(
        @Path("room") room: String,
        @Query("limit") limit: Int = 3,
    ): Response<LiveTopSchenkerResponse>

    /**
     * The Kotlin name username fills the {user} segment.
     */
    @GET("api/live/rangliste/platz/{user}")
    suspend fun liveRangPlatz(
        @Path("user") username: String,
    ): Response<LiveRangPlatzResponse>

    /**
     * username is required and sent as a query value, not in the path.
     */
    @GET("api/live/status")
    suspend fun liveStatus(
        @Query("username") username: String,
    ): Response<LiveStatusAntwort>

    /**
     * Under trax/api instead of api. GET reads and POST sets the same path.
     */
    @GET("trax/api/studio/aufnahme")
    suspend fun getTraxAufnahme(): Response<TraxAufnahmeStatus>

    @POST("trax/api/studio/aufnahme")
    suspend fun setTraxAufnahme(@Body body: TraxAufnahmeRequest): Response<TraxAufnahmeSetResponse>

    /**
     * Accept and decline return the same type for the integer invite id.
     */
    @POST("api/civ-invites/{id}/accept")
    suspend fun acceptCivInvite(
        @Path("id") id: Int,
    ): Response<CivInviteResponse>

    @POST("api/civ-invites/{id}/decline")
    suspend fun declineCivInvite(
        @Path("id") id: Int,
    ): Response<CivInviteResponse>

    /**
     * One fanclub path serves three verbs: GET reads, POST joins with a purchase body, DELETE
     * leaves.
     */
    @GET("api/live/{host}/fanclub")
    suspend fun liveFanclub(
        @Path("host") host: String,
    ): Response<LiveFanclubResponse>

    /**
     * Reads the gallery of the host named in the path.
     */
    @GET("api/live/{host}/galerie")
    suspend fun liveGalerie(
        @Path("host") host: String,
    ): Response<LiveGalerieResponse>

    /**
     * Uses the same LiveKaufRequest body as the fanclub and superfan purchases.
     */
    @POST("api/live/{host}/beschuetzer/kaufen")
    suspend fun liveBeschuetzerKaufen(
        @Path("host") host: String,
        @retrofit2.http.Body body: LiveKaufRequest,
    ): Response<LiveBeschuetzerResponse>

    @POST("api/live/{host}/fanclub")
    suspend fun liveFanclubBeitreten(
        @Path("host") host: String,
        @retrofit2.http.Body body: LiveKaufRequest,
    ): Response<LiveFanclubResponse>

    @DELETE("api/live/{host}/fanclub")
    suspend fun liveFanclubAustreten(
        @Path("host") host: String,
    ): Response<LiveFanclubResponse>

    /**
     * liveGeteilt and geteilt share this route, while liveRepost posts to repost; all three return
     * LiveRepostResponse.
     */
    @POST("api/live/{room}/geteilt")
    suspend fun liveGeteilt(
        @Path("room") room: String,
    ): Response<LiveRepostResponse>

    /** Same route as liveGeteilt. */
    @POST("api/live/{room}/geteilt")
    suspend fun geteilt(
        @Path("room") room: String,
    ): Response<LiveRepostResponse>

    @POST("api/live/{room}/repost")
    suspend fun liveRepost(
        @Path("room") room: String,
    ): Response<LiveRepostResponse>

    /**
     * Fetches LiveSchnellGeschenk with no arguments.
     */
    @GET("api/live/schnellgeschenk")
    suspend fun liveSchnellGeschenk(): Response<LiveSchnellGeschenk>

    /**
     * POST buys with a LiveKaufRequest and GET reads the same path; both decode into
     * LiveSuperfanResponse.
     */
    @POST("api/live/{host}/superfan")
    suspend fun liveSuperfanWerden(
        @Path("host") host: String,
        @retrofit2.http.Body body: LiveKaufRequest,
    ): Response<LiveSuperfanResponse>

    @GET("api/live/{host}/superfan")
    suspend fun liveSuperfan(
        @Path("host") host: String,
    ): Response<LiveSuperfanResponse>

    /**
     * Two path segments, with the Kotlin name username filling {user}.
     */
    @GET("api/live/{room}/karte/{user}")
    suspend fun liveKarte(
        @Path("room") room: String,
        @Path("user") username: String,
    ): Response<LiveKarteResponse>


    // ── Studio-Effekte ───────────────────────────────────────────────────────

    @GET("api/studio/effects/categories")
    suspend fun getEffectCategories(): Response<EffectCategoriesResponse>

    /**
     * GET and PUT share the active-effect path; the update replies with GenericOkResponse rather
     * than the effect.
     */
    @GET("api/studio/effects/active")
    suspend fun getActiveEffect(): Response<ActiveEffectResponse>

    @PUT("api/studio/effects/active")
    suspend fun setActiveEffect(@Body request: SetActiveEffectRequest): Response<GenericOkResponse>

    /**
     * Three named text parts plus a self-named file part, posted to the api/admin/effects route.
     */
    @Multipart
    @POST("api/admin/effects")
    suspend fun uploadEffect(
        @Part file: MultipartBody.Part,
        @Part("name") name: RequestBody,
        @Part("type") type: RequestBody,
        @Part("category") category: RequestBody,
    ): Response<UploadEffectResponse>

}
