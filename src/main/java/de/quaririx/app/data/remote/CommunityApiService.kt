/*
 * Declares the app's REST client surface for communities, their chat channels and forum threads,
 * the community feed and its moderation, events, polls, clans, member discipline, personal
 * universes and direct messages. Retrofit turns each annotated suspend method into an HTTP call
 * whose relative path resolves against the base URL of the Retrofit instance that creates it.
 * Typed models go out as request bodies and come back as response bodies, while several chat,
 * forum and DM calls return raw JsonElement and leave parsing to the caller. The interface holds
 * no state and needs no call order; any session or auth handling belongs to the HTTP client it is
 * built on.
 */
package de.quaririx.app.data.remote

import com.google.gson.JsonElement

import de.quaririx.app.data.model.AddReactionRequest
import de.quaririx.app.data.model.BootstrapResponse
import de.quaririx.app.data.model.ClipCommentsResponse
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityActivityResponse
import de.quaririx.app.data.model.CommunityAutomod
import de.quaririx.app.data.model.CommunityAutomodResponse
import de.quaririx.app.data.model.CommunityBanRequest
import de.quaririx.app.data.model.CommunityBanResponse
import de.quaririx.app.data.model.CommunityClanActionResponse
import de.quaririx.app.data.model.CommunityEventActionResponse
import de.quaririx.app.data.model.CommunityEventResponse
import de.quaririx.app.data.model.CommunityEventRsvpRequest
import de.quaririx.app.data.model.CommunityEventsResponse
import de.quaririx.app.data.model.CommunityFeedActionResponse
import de.quaririx.app.data.model.CommunityFeedItemResponse
import de.quaririx.app.data.model.CommunityFeedManageMutationRequest
import de.quaririx.app.data.model.CommunityFeedModerationRequest
import de.quaririx.app.data.model.CommunityFeedPinRequest
import de.quaririx.app.data.model.CommunityFeedReactionRequest
import de.quaririx.app.data.model.CommunityFeedReactionResponse
import de.quaririx.app.data.model.CommunityFeedResponse
import de.quaririx.app.data.model.CommunityJoinBody
import de.quaririx.app.data.model.CommunityJoinRequestsResponse
import de.quaririx.app.data.model.CommunityJoinResponse
import de.quaririx.app.data.model.CommunityMemberInsightsResponse
import de.quaririx.app.data.model.CommunityModLogResponse
import de.quaririx.app.data.model.CommunityModerationDecisionRequest
import de.quaririx.app.data.model.CommunityOrbitAntwort
import de.quaririx.app.data.model.CommunityPollVoteRequest
import de.quaririx.app.data.model.CommunityPollVoteResponse
import de.quaririx.app.data.model.CommunityPostsResponse
import de.quaririx.app.data.model.CommunityProgressionResponse
import de.quaririx.app.data.model.CommunityReportsResponse
import de.quaririx.app.data.model.CommunityTimeoutRequest
import de.quaririx.app.data.model.CommunityTimeoutResponse
import de.quaririx.app.data.model.CommunityTitleSelectRequest
import de.quaririx.app.data.model.CommunityTitleSelectResponse
import de.quaririx.app.data.model.CommunityUebersichtAntwort
import de.quaririx.app.data.model.CommunityUnbanResponse
import de.quaririx.app.data.model.CreateCommunityClanRequest
import de.quaririx.app.data.model.CreateCommunityEventRequest
import de.quaririx.app.data.model.CreateCommunityFeedItemRequest
import de.quaririx.app.data.model.CreateCommunityPollRequest
import de.quaririx.app.data.model.CreateCommunityPollResponse
import de.quaririx.app.data.model.ForumThemaAnlegenRequest
import de.quaririx.app.data.model.JoinFromStreamBody
import de.quaririx.app.data.model.PinnedStreamsResponse
import de.quaririx.app.data.model.SendDMInteractionRequest
import de.quaririx.app.data.model.SendDMRequest
import de.quaririx.app.data.model.SendMessageRequest
import de.quaririx.app.data.model.SpektakelState
import de.quaririx.app.data.model.StartDMRequest
import de.quaririx.app.data.model.StartDMResponse
import de.quaririx.app.data.model.StreamCommunityResponse
import de.quaririx.app.data.model.UniverseUpdateRequest
import de.quaririx.app.data.model.UpdateCommunityRequest
import de.quaririx.app.data.model.UpdateCommunityResponse
import de.quaririx.app.data.model.UpdateMemberRoleRequest
import de.quaririx.app.data.model.UpdateMemberRoleResponse
import de.quaririx.app.data.model.UploadResponse
import de.quaririx.app.data.model.VelaChatRequest
import de.quaririx.app.data.model.VelaChatResponse

import okhttp3.MultipartBody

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

/**
 * Every method is a suspend function returning Response, so a 4xx or 5xx status does not throw:
 * the caller must check isSuccessful, where body() is null on failure and the error payload sits
 * in errorBody(). Transport failures such as a lost connection still throw from the suspend call.
 */
interface CommunityApiService {

    @GET("api/app/bootstrap")
    suspend fun getBootstrap(): Response<BootstrapResponse>

    // Communities
    @GET("api/communities/discover")
    suspend fun getCommunities(): Response<JsonElement>

    /**
     * Hits the same GET api/communities endpoint as getMyCommunities below; both return the
     * untyped JSON tree, so callers decide how to read it.
     */
    @GET("api/communities")
    suspend fun getJoinedCommunities(): Response<JsonElement>

    @GET("api/communities")
    suspend fun getMyCommunities(): Response<JsonElement>

    @GET("api/me/communities/uebersicht")
    suspend fun getCommunityUebersicht(): Response<CommunityUebersichtAntwort>

    /**
     * Shares its URL with getCommunityJson; this one maps the body onto Community, while the Json
     * variant returns the raw tree for fields the model does not cover.
     */
    @GET("api/communities/{id}")
    suspend fun getCommunity(@Path("id") id: Int): Response<Community>

    @GET("api/communities/{id}")
    suspend fun getCommunityJson(@Path("id") id: Int): Response<JsonElement>

    /**
     * PATCH sends only what UpdateCommunityRequest serializes, and the reply comes back as
     * UpdateCommunityResponse rather than Community.
     */
    @PATCH("api/communities/{id}")
    suspend fun updateCommunity(
        @Path("id") id: Int,
        @Body body: UpdateCommunityRequest,
    ): Response<UpdateCommunityResponse>

    @GET("api/communities/{id}/members/insights")
    suspend fun getCommunityMemberInsights(@Path("id") id: Int): Response<CommunityMemberInsightsResponse>

    /**
     * With the default, getCommunityActivity(3) requests api/communities/3/activity?days=7; any
     * other window is passed through unchanged.
     */
    @GET("api/communities/{id}/activity")
    suspend fun getCommunityActivity(
        @Path("id") id: Int,
        @Query("days") days: Int = 7,
    ): Response<CommunityActivityResponse>

    /**
     * The Boolean is never null, so the query is always sent, e.g.
     * api/communities/4/events?includePast=false by default.
     */
    @GET("api/communities/{id}/events")
    suspend fun getCommunityEvents(
        @Path("id") id: Int,
        @Query("includePast") includePast: Boolean = false,
    ): Response<CommunityEventsResponse>

    @POST("api/communities/{id}/events")
    suspend fun createCommunityEvent(
        @Path("id") id: Int,
        @Body body: CreateCommunityEventRequest,
    ): Response<CommunityEventResponse>

    /**
     * The default body is a fresh CommunityEventRsvpRequest built on each call that omits it, so
     * an RSVP needs only the event id.
     */
    @POST("api/community-events/{eventId}/rsvp")
    suspend fun rsvpCommunityEvent(
        @Path("eventId") eventId: Long,
        @Body body: CommunityEventRsvpRequest = CommunityEventRsvpRequest(),
    ): Response<CommunityEventActionResponse>

    @POST("api/community-events/{eventId}/start")
    suspend fun startCommunityEvent(
        @Path("eventId") eventId: Long,
    ): Response<CommunityEventActionResponse>

    /**
     * Defaults to an empty map, so completing an event needs just its Long id; callers may add
     * string fields to the body.
     */
    @POST("api/community-events/{eventId}/complete")
    suspend fun completeCommunityEvent(
        @Path("eventId") eventId: Long,
        @Body body: Map<String, String> = emptyMap(),
    ): Response<CommunityEventActionResponse>

    @GET("api/channels/{channelId}/pinned-streams")
    suspend fun fetchPinnedStreams(
        @Path("channelId") channelId: Int,
    ): Response<PinnedStreamsResponse>

    /**
     * Retrofit drops null query values, so getCommunityFeed(5) requests
     * api/communities/5/feed?tab=all&limit=20 with no cursor; passing a cursor string appends
     * &cursor=… for the next page.
     */
    @GET("api/communities/{id}/feed")
    suspend fun getCommunityFeed(
        @Path("id") id: Int,
        @Query("tab") tab: String = "all",
        @Query("limit") limit: Int = 20,
        @Query("cursor") cursor: String? = null,
    ): Response<CommunityFeedResponse>

    @POST("api/communities/{id}/feed")
    suspend fun createCommunityFeedItem(
        @Path("id") id: Int,
        @Body body: CreateCommunityFeedItemRequest,
    ): Response<CommunityFeedItemResponse>

    /**
     * Management view of the same feed with different defaults: tab=published and limit=80, e.g.
     * api/communities/5/feed/manage?tab=published&limit=80.
     */
    @GET("api/communities/{id}/feed/manage")
    suspend fun getCommunityFeedManage(
        @Path("id") id: Int,
        @Query("tab") tab: String = "published",
        @Query("limit") limit: Int = 80,
        @Query("cursor") cursor: String? = null,
    ): Response<CommunityFeedResponse>

    /**
     * Posts to the same URL as createCommunityFeedItem; only the body type differs
     * (CommunityFeedManageMutationRequest), and both return CommunityFeedItemResponse.
     */
    @POST("api/communities/{id}/feed")
    suspend fun createManagedCommunityFeedItem(
        @Path("id") id: Int,
        @Body body: CommunityFeedManageMutationRequest,
    ): Response<CommunityFeedItemResponse>

    /**
     * Feed items are addressed by Long ids under api/community-feed, unlike communities, which use
     * Int ids.
     */
    @PATCH("api/community-feed/{itemId}")
    suspend fun updateCommunityFeedItem(
        @Path("itemId") itemId: Long,
        @Body body: CommunityFeedManageMutationRequest,
    ): Response<CommunityFeedItemResponse>

    @POST("api/community-feed/{itemId}/reactions")
    suspend fun reactToCommunityFeedItem(
        @Path("itemId") itemId: Long,
        @Body body: CommunityFeedReactionRequest,
    ): Response<CommunityFeedReactionResponse>

    @POST("api/community-feed/{itemId}/pin")
    suspend fun pinCommunityFeedItem(
        @Path("itemId") itemId: Long,
        @Body body: CommunityFeedPinRequest,
    ): Response<CommunityFeedItemResponse>

    /**
     * Moderation, archive and restore all take CommunityFeedModerationRequest and return the
     * updated item; only the path suffix selects the action.
     */
    @POST("api/community-feed/{itemId}/moderation")
    suspend fun moderateCommunityFeedItem(
        @Path("itemId") itemId: Long,
        @Body body: CommunityFeedModerationRequest,
    ): Response<CommunityFeedItemResponse>

    @POST("api/community-feed/{itemId}/archive")
    suspend fun archiveCommunityFeedItem(
        @Path("itemId") itemId: Long,
        @Body body: CommunityFeedModerationRequest,
    ): Response<CommunityFeedItemResponse>

    @POST("api/community-feed/{itemId}/restore")
    suspend fun restoreCommunityFeedItem(
        @Path("itemId") itemId: Long,
        @Body body: CommunityFeedModerationRequest,
    ): Response<CommunityFeedItemResponse>

    /**
     * The manage flag defaults to 1, so the call sends ?manage=1 unless a caller overrides it.
     */
    @GET("api/community-feed/{itemId}/comments")
    suspend fun getCommunityFeedCommentsForManagement(
        @Path("itemId") itemId: Long,
        @Query("manage") manage: Int = 1,
    ): Response<ClipCommentsResponse>

    /**
     * The comment id is an Int while the parent feed item id is a Long; both are needed to build
     * the path.
     */
    @POST("api/community-feed/{itemId}/comments/{commentId}/moderation")
    suspend fun moderateCommunityFeedComment(
        @Path("itemId") itemId: Long,
        @Path("commentId") commentId: Int,
        @Body body: CommunityFeedModerationRequest,
    ): Response<CommunityFeedActionResponse>

    @DELETE("api/community-feed/{itemId}")
    suspend fun deleteCommunityFeedItem(
        @Path("itemId") itemId: Long,
    ): Response<CommunityFeedActionResponse>

    @GET("api/communities/{id}/automod")
    suspend fun getCommunityAutomod(
        @Path("id") id: Int,
    ): Response<CommunityAutomodResponse>

    /**
     * Sends the whole CommunityAutomod object as the PUT body and gets back the same
     * CommunityAutomodResponse type that the GET returns.
     */
    @PUT("api/communities/{id}/automod")
    suspend fun updateCommunityAutomod(
        @Path("id") id: Int,
        @Body body: CommunityAutomod,
    ): Response<CommunityAutomodResponse>

    /**
     * Without an explicit status the request filters with status=pending.
     */
    @GET("api/communities/{id}/reports")
    suspend fun getCommunityReports(
        @Path("id") id: Int,
        @Query("status") status: String = "pending",
    ): Response<CommunityReportsResponse>

    // Posts
    @GET("api/posts")
    suspend fun getPosts(
        @Query("community_id") communityId: Int,
        @Query("limit") limit: Int = 10,
    ): Response<CommunityPostsResponse>

    // Spektakel
    @GET("api/events/current")
    suspend fun getSpektakelState(): Response<SpektakelState>

    /**
     * The stream id is a String path segment; Retrofit URL-encodes it, so a '/' in it becomes %2F
     * instead of adding a path level.
     */
    @GET("api/streams/{streamId}/community")
    suspend fun fetchStreamCommunity(
        @Path("streamId") streamId: String,
    ): Response<StreamCommunityResponse>

    /**
     * Same join URL as joinCommunity; this overload sends JoinFromStreamBody instead of
     * CommunityJoinBody.
     */
    @POST("api/communities/{id}/join")
    suspend fun joinCommunityFromStream(
        @Path("id") id: Int,
        @Body body: JoinFromStreamBody,
    ): Response<CommunityJoinResponse>

    /**
     * The default CommunityJoinBody() is created per call, so joining needs only the community id.
     */
    @POST("api/communities/{id}/join")
    suspend fun joinCommunity(
        @Path("id") id: Int,
        @Body body: CommunityJoinBody = CommunityJoinBody(),
    ): Response<CommunityJoinResponse>

    /**
     * Response<Unit> skips the body entirely; success is judged by the status code alone.
     */
    @DELETE("api/communities/{id}/members/me")
    suspend fun leaveCommunity(@Path("id") id: Int): Response<Unit>

    @GET("api/communities/{communityId}/channels")
    suspend fun getChannels(@Path("communityId") communityId: Int): Response<JsonElement>

    /**
     * getMessages(12) requests api/channels/12/messages?limit=50; a non-null before adds &before=…
     * and is passed as given.
     */
    @GET("api/channels/{channelId}/messages")
    suspend fun getMessages(
        @Path("channelId") channelId: Int,
        @Query("limit") limit: Int = 50,
        @Query("before") before: Int? = null,
    ): Response<JsonElement>

    @POST("api/channels/{channelId}/messages")
    suspend fun sendMessage(
        @Path("channelId") channelId: Int,
        @Body body: SendMessageRequest,
    ): Response<JsonElement>

    /**
     * The edit body is a plain string map, so its keys must match what the endpoint expects;
     * nothing here checks them.
     */
    @PUT("api/channels/{channelId}/messages/{messageId}")
    suspend fun editMessage(
        @Path("channelId") channelId: Int,
        @Path("messageId") messageId: Int,
        @Body body: Map<String, String>,
    ): Response<JsonElement>

    @Multipart
    @POST("api/channels/{channelId}/upload")
    suspend fun uploadChannelFile(
        @Path("channelId") channelId: Int,
        @Part file: MultipartBody.Part,
    ): Response<UploadResponse>

    @DELETE("api/channels/{channelId}/messages/{messageId}")
    suspend fun deleteMessage(
        @Path("channelId") channelId: Int,
        @Path("messageId") messageId: Int,
    ): Response<Unit>

    /**
     * The same AddReactionRequest goes to one POST endpoint; whether a reaction is added or
     * removed is decided by the server and shows up only in the returned JSON.
     */
    @POST("api/channels/{channelId}/messages/{messageId}/reactions")
    suspend fun toggleReaction(
        @Path("channelId") channelId: Int,
        @Path("messageId") messageId: Int,
        @Body body: AddReactionRequest,
    ): Response<JsonElement>

    /**
     * Takes an integer-valued map body whose keys the caller supplies.
     */
    @POST("api/channels/{channelId}/read")
    suspend fun markChannelRead(
        @Path("channelId") channelId: Int,
        @Body body: Map<String, Int>,
    ): Response<JsonElement>

    /**
     * Threads page by offset rather than cursor: the defaults request
     * ?status=open&limit=50&offset=0.
     */
    @GET("api/channels/{channelId}/threads")
    suspend fun getForumThemen(
        @Path("channelId") channelId: Int,
        @Query("status") status: String = "open",
        @Query("limit") limit: Int = 50,
        @Query("offset") offset: Int = 0,
    ): Response<JsonElement>

    /**
     * Thread messages default to limit=100; before is omitted while null, as in getMessages.
     */
    @GET("api/channels/{channelId}/threads/{threadId}/messages")
    suspend fun getForumBeitraege(
        @Path("channelId") channelId: Int,
        @Path("threadId") threadId: Int,
        @Query("limit") limit: Int = 100,
        @Query("before") before: Int? = null,
    ): Response<JsonElement>

    @POST("api/channels/{channelId}/threads")
    suspend fun forumThemaAnlegen(
        @Path("channelId") channelId: Int,
        @Body body: ForumThemaAnlegenRequest,
    ): Response<JsonElement>

    /**
     * Shares api/me/universe with getMyUniverseJson; the two differ only in whether the body is
     * mapped onto Community or returned as raw JSON.
     */
    @GET("api/me/universe")
    suspend fun getMyUniverse(): Response<Community>

    @GET("api/me/universe")
    suspend fun getMyUniverseJson(): Response<JsonElement>

    /**
     * The username is URL-encoded as a single path segment, the same as streamId above.
     */
    @GET("api/universe/{username}")
    suspend fun getUniverseByUsername(@Path("username") username: String): Response<Community>

    /**
     * The join call sends no body and returns the joined universe as a Community.
     */
    @POST("api/universe/{username}/join")
    suspend fun joinUniverse(@Path("username") username: String): Response<Community>

    /**
     * Universes use PATCH on api/me/universe and reply with the updated Community.
     */
    @PATCH("api/me/universe")
    suspend fun updateMyUniverse(@Body body: UniverseUpdateRequest): Response<Community>

    @GET("api/communities/{id}/progression")
    suspend fun getCommunityProgression(
        @Path("id") id: Int,
    ): Response<CommunityProgressionResponse>

    /**
     * Posts a CommunityTitleSelectRequest and returns a CommunityTitleSelectResponse rather than
     * the full progression.
     */
    @POST("api/communities/{id}/progression/title")
    suspend fun selectCommunityTitle(
        @Path("id") id: Int,
        @Body body: CommunityTitleSelectRequest,
    ): Response<CommunityTitleSelectResponse>

    @GET("api/communities/{id}/join-requests")
    suspend fun getCommunityJoinRequests(
        @Path("id") id: Int,
    ): Response<CommunityJoinRequestsResponse>

    /**
     * Approval sends no body; the request id is a Long, unlike the Int community id.
     */
    @POST("api/communities/{id}/join-requests/{requestId}/approve")
    suspend fun approveCommunityJoinRequest(
        @Path("id") id: Int,
        @Path("requestId") requestId: Long,
    ): Response<JsonElement>

    /**
     * Denial posts a CommunityModerationDecisionRequest, built fresh with defaults when the caller
     * passes none.
     */
    @POST("api/communities/{id}/join-requests/{requestId}/deny")
    suspend fun denyCommunityJoinRequest(
        @Path("id") id: Int,
        @Path("requestId") requestId: Long,
        @Body request: CommunityModerationDecisionRequest = CommunityModerationDecisionRequest(),
    ): Response<JsonElement>

    /**
     * The mod log is capped at 100 entries unless the caller passes another limit.
     */
    @GET("api/communities/{id}/mod-log")
    suspend fun getCommunityModLog(
        @Path("id") id: Int,
        @Query("limit") limit: Int = 100,
    ): Response<CommunityModLogResponse>

    @POST("api/vela/chat")
    suspend fun chatVela(
        @Body body: VelaChatRequest,
    ): Response<VelaChatResponse>

    @GET("api/dm")
    suspend fun getDMConversations(): Response<JsonElement>

    /**
     * Direct messages are keyed by the other user's Int id in the path.
     */
    @GET("api/dm/{userId}")
    suspend fun getDMMessages(@Path("userId") userId: Int): Response<JsonElement>

    @POST("api/dm/{userId}")
    suspend fun sendDM(
        @Path("userId") userId: Int,
        @Body body: SendDMRequest,
    ): Response<JsonElement>

    /**
     * Interactions go to a fixed path, so the target must be carried inside
     * SendDMInteractionRequest.
     */
    @POST("api/dm/interaction")
    suspend fun sendDMInteraction(
        @Body body: SendDMInteractionRequest,
    ): Response<JsonElement>

    /**
     * Image and voice both post to api/dm/upload with the recipient in the to query; the endpoint
     * tells them apart only by the parts sent.
     */
    @Multipart
    @POST("api/dm/upload")
    suspend fun sendDMImage(
        @Query("to") to: Int,
        @Part image: MultipartBody.Part,
    ): Response<JsonElement>

    /**
     * Voice uploads add a second part for the duration, which the caller must build as its own
     * MultipartBody.Part next to the audio part.
     */
    @Multipart
    @POST("api/dm/upload")
    suspend fun sendDMVoice(
        @Query("to") to: Int,
        @Part voice: MultipartBody.Part,
        @Part durationMs: MultipartBody.Part,
    ): Response<JsonElement>

    /**
     * Returns a typed StartDMResponse instead of the raw JSON the other DM calls return.
     */
    @POST("api/dm/start")
    suspend fun startDM(@Body body: StartDMRequest): Response<StartDMResponse>

    @POST("api/communities/{id}/polls")
    suspend fun createCommunityPoll(
        @Path("id") id: Int,
        @Body body: CreateCommunityPollRequest,
    ): Response<CreateCommunityPollResponse>

    /**
     * Poll ids are Long; the vote body and reply are typed models.
     */
    @POST("api/polls/{pollId}/vote")
    suspend fun voteCommunityPoll(
        @Path("pollId") pollId: Long,
        @Body body: CommunityPollVoteRequest,
    ): Response<CommunityPollVoteResponse>

    @POST("api/communities/{id}/timeouts")
    suspend fun timeoutCommunityMember(
        @Path("id") id: Int,
        @Body body: CommunityTimeoutRequest,
    ): Response<CommunityTimeoutResponse>

    /**
     * Lifting a timeout identifies the member by an Int user id in the path, with no body.
     */
    @DELETE("api/communities/{id}/timeouts/{userId}")
    suspend fun liftCommunityTimeout(
        @Path("id") id: Int,
        @Path("userId") userId: Int,
    ): Response<CommunityTimeoutResponse>

    @POST("api/communities/{id}/bans")
    suspend fun banCommunityMember(
        @Path("id") id: Int,
        @Body body: CommunityBanRequest,
    ): Response<CommunityBanResponse>

    /**
     * Unbanning takes the user id as a Long, while liftCommunityTimeout and
     * updateCommunityMemberRole take an Int.
     */
    @DELETE("api/communities/{id}/bans/{userId}")
    suspend fun unbanCommunityMember(
        @Path("id") id: Int,
        @Path("userId") userId: Long,
    ): Response<CommunityUnbanResponse>

    @GET("api/communities/{id}/orbit")
    suspend fun getCommunityOrbit(
        @Path("id") id: Int,
    ): Response<CommunityOrbitAntwort>

    @POST("api/communities/{id}/clans")
    suspend fun createCommunityClan(
        @Path("id") id: Int,
        @Body body: CreateCommunityClanRequest,
    ): Response<CommunityClanActionResponse>

    /**
     * Joining a clan sends no body; the Long clan id in the path is the only input.
     */
    @POST("api/community-clans/{clanId}/join")
    suspend fun joinCommunityClan(
        @Path("clanId") clanId: Long,
    ): Response<CommunityClanActionResponse>

    /**
     * The role change goes in UpdateMemberRoleRequest, addressed by community id and the member's
     * Int user id.
     */
    @PATCH("api/communities/{id}/members/{userId}/role")
    suspend fun updateCommunityMemberRole(
        @Path("id") id: Int,
        @Path("userId") userId: Int,
        @Body body: UpdateMemberRoleRequest,
    ): Response<UpdateMemberRoleResponse>
}
