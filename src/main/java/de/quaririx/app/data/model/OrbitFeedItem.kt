/*
 * Describes one entry of a mixed feed as Gson reads it from JSON; many fields accept several
 * alternate key spellings, so camelCase and snake_case payloads land in the same property. The
 * computed properties classify the entry from the lowercased item type and resolve media, role,
 * mention and repost data from the raw fields. They are recomputed on every read, and nothing is
 * cached or shared. The entry is then turned into a `Clip`, a `Room` or an `OrbitSurfaceStatus`
 * for the code that shows it, and repost metadata and mentions pass through to `Clip` as raw JSON.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import de.quaririx.app.R
import de.quaririx.app.erwaehnung.ErwaehnungDaten
import de.quaririx.app.erwaehnung.Markierung
import de.quaririx.app.i18n.AppTexte

/**
 * Allgemeines Feed-Item für den Orbit-Loop. Deckt sowohl bestehende
 * Item-Typen (clip, live_stream) als auch weitere Typen (creator_post,
 * community_event, stage, roundtable) ab — fast alles optional.
 * Mapping auf bestehende Logik: [Clip] und [Room].
 */
data class OrbitFeedItem(
    @SerializedName("item_type")
    val itemType: String = "",
    @SerializedName(value = "external_link", alternate = ["externalLink"]) val externalLink: LinkVorschau? = null,
    val id: String = "",
    val username: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val caption: String? = null,
    val description: String? = null,
    val score: Double = 0.0,
    // Room-Mapping (live_stream) — die Raum-ID kommt als camelCase oder
    // snake_case; beides wird parallel abgebildet.
    @SerializedName("roomId") val roomIdCamel: String? = null,
    @SerializedName(value = "live_as_guest", alternate = ["liveAsGuest"]) val liveAsGuest: Boolean = false,
    @SerializedName(value = "guest_of", alternate = ["guestOf"]) val guestOf: String? = null,
    @SerializedName(value = "display_name", alternate = ["displayName"]) val displayNameRaw: String? = null,
    @SerializedName("room_id") val roomIdSnake: String? = null,
    val viewers: Int = 0,
    @SerializedName("viewer_count") val viewerCount: Int = 0,
    @SerializedName(value = "is_live", alternate = ["live", "isLive"]) val isLive: Boolean = false,
    @SerializedName(value = "is_dj", alternate = ["isDj"]) val isDj: Boolean = false,
    @SerializedName(value = "live_state", alternate = ["state"]) val liveState: String? = null,
    val category: String? = null,
    @SerializedName("category_label") val categoryLabel: String? = null,
    @SerializedName("community_id") val communityId: Int? = null,
    @SerializedName("community_name") val communityName: String? = null,
    @SerializedName(
        value = "avatar_url",
        // Avatar-URL unter allen bekannten Feldnamen annehmen.
        alternate = ["avatarUrl", "avatar", "profileImageUrl", "profile_image_url", "creatorAvatarUrl", "creator_avatar_url"],
    ) val avatarUrl: String? = null,
    @SerializedName(value = "avatar_color", alternate = ["avatarColor", "creatorAvatarColor", "creator_avatar_color"]) val avatarColor: String? = null,
    // Stream-Mode
    @SerializedName("stream_mode") val streamMode: String? = null,
    @SerializedName("stream_mode_label") val streamModeLabel: String? = null,
    // Clip-Mapping (alle optional)
    @SerializedName("watch_layout") val watchLayout: String? = null,
    @SerializedName("video_id") val videoId: String? = null,
    val hashtags: String? = null,
    @SerializedName("duration_seconds") val durationSeconds: Int = 0,
    @SerializedName("view_count") val viewCount: Int = 0,
    @SerializedName("likes_count") val likesCount: Int = 0,
    @SerializedName("comments_count") val commentsCount: Int = 0,
    @SerializedName("saved_by_me") val savedByMe: Boolean = false,
    @SerializedName("reposted_by_me") val repostedByMe: Boolean = false,
    @SerializedName("thumbnail_path") val thumbnailPath: String? = null,
    @SerializedName("thumbnail_url") val thumbnailUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName(value = "media_urls", alternate = ["mediaUrls"]) val mediaUrls: List<String> = emptyList(),
    val mediaItems: List<FeedMediaItem> = emptyList(),
    @SerializedName("video_url") val videoUrl: String? = null,
    @SerializedName("hls_url") val hlsUrl: String? = null,
    @SerializedName("created_at") val createdAt: String? = null,
    // Community/Stage-Mapping
    @SerializedName("channel_id") val channelId: Int? = null,
    @SerializedName("max_hosts") val maxHosts: Int? = null,
    @SerializedName("max_seats") val maxSeats: Int? = null,
    @SerializedName("member_count") val memberCount: Int? = null,
    // Ursprungs-Post, dient als Repost-Ziel.
    @SerializedName("post_id") val postId: Int? = null,
    @SerializedName("shares_count") val sharesCount: Int = 0,
    @SerializedName("viewer_reaction") val viewerReaction: String? = null,
    @SerializedName("is_liked") val isLiked: Boolean = false,
    val presence: String? = null,
    // Optionaler Status, Fallback für liveState.
    val status: String? = null,
    @SerializedName("civilization_id") val civilizationId: String? = null,
    @SerializedName("civilization_name") val civilizationName: String? = null,
    @SerializedName("civilization_emoji") val civilizationEmoji: String? = null,
    @SerializedName("civ_battle_id") val civBattleId: Long? = null,
    @SerializedName("civ_event_type") val civEventType: String? = null,
    @SerializedName("visibility_reason") val visibilityReason: String? = null,
    @SerializedName("challenger_civilization_id") val challengerCivilizationId: String? = null,
    @SerializedName("target_civilization_id") val targetCivilizationId: String? = null,
    @SerializedName("scheduled_start_at") val scheduledStartAt: String? = null,
    // Platform promo fields.
    @SerializedName("promo_key") val promoKey: String? = null,
    @SerializedName("media_type") val mediaType: String? = null,
    @SerializedName("media_url") val mediaUrl: String? = null,
    @SerializedName("cta_label") val ctaLabel: String? = null,
    @SerializedName("cta_url") val ctaUrl: String? = null,
    @SerializedName("placement") val placement: String? = null,
    @SerializedName("priority") val priority: Int = 0,
    // Premium tier for visual effects.
    @SerializedName(value = "premium_tier", alternate = ["premiumTier"]) val premiumTier: String? = null,
    // Team role, also accepted as dbRole/role.
    @SerializedName(value = "db_role", alternate = ["dbRole", "role"]) val premiumRoleRaw: JsonElement? = null,
    // Optional live battle info.
    @SerializedName("battle") val battle: OrbitBattleInfo? = null,
    // Repost-Metadaten auf Item-Ebene, in snake_case und camelCase.
    @SerializedName(value = "source_type", alternate = ["sourceType"]) val sourceType: String? = null,
    @SerializedName(value = "is_repost", alternate = ["isRepost"]) val isRepostRaw: JsonElement? = null,
    @SerializedName(value = "repost_id", alternate = ["repostId"]) val repostIdRaw: JsonElement? = null,
    @SerializedName(value = "reposted_by", alternate = ["repostedBy"]) val repostedByRaw: JsonElement? = null,
    @SerializedName(value = "reposted_by_username", alternate = ["repostedByUsername"]) val repostedByUsername: String? = null,
    @SerializedName(value = "reposted_at", alternate = ["repostedAt"]) val repostedAt: String? = null,
    @SerializedName(value = "repost_label", alternate = ["repostLabel"]) val repostLabel: String? = null,
    @SerializedName(value = "original") val originalRaw: JsonElement? = null,
    @SerializedName(value = "repost_count", alternate = ["repostCount"]) val repostCountRaw: JsonElement? = null,
    @SerializedName(value = "mentions") val mentionsRaw: JsonElement? = null,
) {
    // Every type check below reads this value, so "Clip" and "clip" are treated alike. Kotlin's
    // `lowercase()` is locale-independent. With the default empty `itemType`, no type set matches,
    // and each `is…` check is false.
    val stableType: String get() = itemType.lowercase()
    val isLiveStream: Boolean get() = stableType in setOf("live_stream", "live", "stream")
    // `liveState` wins over `status` whenever it is non-null, even if it is blank. For example,
    // `liveState = ""` with `status = "live"` gives "". A value of " LIVE " becomes "live".
    val normalizedLiveState: String get() = (liveState ?: status).orEmpty().trim().lowercase()
    // The order matters. A terminal state vetoes the `is_live` flag, so type "live" with `is_live
    // = true` and state "Ended" is inactive. Only after that can the flag or a
    // "live"/"reconnecting" state make the stream active. Type "stream" with `is_live = false` and
    // state "reconnecting" is active.
    val isActiveLiveStream: Boolean
        get() {
            if (!isLiveStream) return false
            if (normalizedLiveState in setOf("ended", "offline", "stopped", "inactive", "closed", "deleted")) return false
            return isLive || normalizedLiveState in setOf("live", "reconnecting")
        }
    val isClip: Boolean get() = stableType == "clip" || stableType == "clip_item"
    // This set overlaps `isCreatorPost` and `isCivBattleEvent`. `toStatusItem` uses it as its
    // gate, so a type added to the `when` there also has to be added here, or it is never reached.
    val isCommunitySurface: Boolean get() = stableType in setOf("community_event", "event", "roundtable", "stage", "creator_post", "post", "civ_battle_event")
    val isCreatorPost: Boolean get() = stableType == "creator_post" || stableType == "post"
    val isCivBattleEvent: Boolean get() = stableType == "civ_battle_event"
    // None of these promo types is in any other type set here, so a promo entry is never a clip, a
    // live stream or a community surface.
    val isPlatformPromo: Boolean get() = stableType in setOf("platform_promo", "promo", "live_stream_promo")

    val absoluteAvatarUrl: String? get() = absoluteQuaririxMediaUrl(avatarUrl)
    // The `?:` chain takes the first non-null field, even a blank one. So an empty `imageUrl`
    // hides a usable `thumbnailUrl`.
    val bestImageUrl: String? get() = absoluteQuaririxMediaUrl(imageUrl ?: thumbnailUrl ?: thumbnailPath)
    // The plain `mediaUrls` come first and the typed `mediaItems` follow. `distinct()` keeps the
    // first occurrence, so [a, b] plus [b, c] gives [a, b, c] when the resolved strings match. The
    // single best image is used only when both lists yield nothing, and the result is an empty
    // list if that image is null too.
    val carouselImageUrls: List<String> get() {
        val typedMedia = mediaItems.mapNotNull { it.absoluteUrl }
        val legacyMedia = mediaUrls.mapNotNull { absoluteQuaririxMediaUrl(it) }
        return (legacyMedia + typedMedia).distinct().ifEmpty {
            listOfNotNull(bestImageUrl)
        }
    }
    // The role stays a raw `JsonElement` because it may arrive under `db_role`, `dbRole` or `role`
    // in a JSON shape that is not fixed. It is turned into text only when read.
    val premiumRole: String? get() = premiumRoleText(premiumRoleRaw)
    val markierungen: List<Markierung>
        get() = ErwaehnungDaten.markierungenAus(mentionsRaw)
    // The raw repost fields are parsed again on every access. `toClip` and `repostTarget` each
    // trigger a fresh parse, so code that reads this property often should keep the result.
    val repostInfo: RepostInfo? get() = parseRepostInfo(
        flagEl = isRepostRaw,
        idEl = repostIdRaw,
        userEl = repostedByRaw,
        usernameRaw = repostedByUsername,
        repostedAt = repostedAt,
        labelRaw = repostLabel,
        originalEl = originalRaw,
        feedId = id,
    )

    /** Ziel dieses Beitrags — aus dem Server-Original, sonst aus der Originalpost-ID,
     *  sonst aus der Feed-ID. */
    fun repostTarget(): RepostTarget? =
        repostInfo?.original?.let { it.toTarget() }
            ?: (postId?.takeIf { it > 0 } ?: postIdFromFeedId(id))?.let { RepostTarget.Post(it) }

    // Builds a `Clip` from the clip fields. For the id, the `?:` binds inside the else branch: a
    // repost whose feed id starts with "post:" keeps that id. Otherwise `videoId` is used, or the
    // feed id without "clip:", so "clip:42" with no `videoId` becomes "42". Both thumbnail fields
    // get the same resolved URL. Missing `videoUrl` and `createdAt` become "", and the title falls
    // back to `caption`, then "Clip". `mediaUrls` are passed as received, not resolved. The raw
    // repost and mention JSON are handed over unparsed, so `Clip` can work them out itself.
    fun toClip(): Clip = Clip(
        // Reposts mit einer post:-ID behalten die Feed-ID; sonst gilt die Video-ID
        // bzw. die ID ohne clip:-Präfix.
        id = if (repostInfo != null && id.startsWith("post:")) id else videoId ?: id.removePrefix("clip:"),
        thumbnailUrl = absoluteQuaririxMediaUrl(thumbnailUrl ?: thumbnailPath),
        thumbnail_url = absoluteQuaririxMediaUrl(thumbnailUrl ?: thumbnailPath),
        title = title ?: caption ?: "Clip",
        videoUrl = absoluteQuaririxMediaUrl(videoUrl) ?: "",
        hls_url = absoluteQuaririxMediaUrl(hlsUrl),
        mediaUrls = mediaUrls,
        mediaItems = mediaItems,
        duration = durationSeconds,
        views = viewCount,
        username = username,
        avatarUrl = absoluteAvatarUrl,
        avatarColor = avatarColor,
        createdAt = createdAt ?: "",
        likes = likesCount,
        commentCount = commentsCount,
        isSaved = savedByMe,
        isReposted = repostedByMe,
        premiumTier = premiumTier,
        premiumRoleRaw = premiumRoleRaw,
        isRepostRaw = isRepostRaw,
        repostIdRaw = repostIdRaw,
        repostedByRaw = repostedByRaw,
        repostedByUsername = repostedByUsername,
        repostedAt = repostedAt,
        repostLabel = repostLabel,
        originalRaw = originalRaw,
        repostCountRaw = repostCountRaw,
        mentionsRaw = mentionsRaw,
    )

    // Builds a `Room` in one of two modes, the creator's own stream or a guest appearance in
    // someone else's room. `guestLabel` being non-null is the switch every later step reads.
    fun toRoom(): Room {
        // The camelCase room id wins over snake_case, and the feed id is the last resort. For
        // example, "live:abc" with neither field set gives "abc".
        val resolvedRoomId = roomIdCamel ?: roomIdSnake ?: id.removePrefix("live:")
        // Guest mode needs both the `liveAsGuest` flag and a non-blank username. A guest flag
        // without a username falls back to own-stream mode.
        val guestLabel = username?.trim()?.takeIf { liveAsGuest && it.isNotBlank() }
        // A guest is filed under the host channel from `guestOf` when it is non-blank, otherwise
        // under the room id. Own streams always use the room id.
        val profileChannel = guestOf?.trim()?.takeIf { guestLabel != null && it.isNotBlank() } ?: resolvedRoomId
        // In own-stream mode the username is not trimmed, and a blank one falls back to the room
        // id. Example: guest "ann" with `guestOf` "bob" gives creator "bob". In that case the
        // display name is `displayNameRaw`, or "ann" if it is blank, and `liveGuest` is "ann".
        val creatorLabel = if (guestLabel != null) profileChannel else username?.takeIf { it.isNotBlank() } ?: resolvedRoomId
        val displayLabel = if (guestLabel != null) {
            displayNameRaw?.takeIf { it.isNotBlank() } ?: guestLabel
        } else {
            creatorLabel
        }
        // Both live fields come from `isActiveLiveStream`, not the raw `is_live`, so ended states
        // show as offline. If `category` is missing, the stream mode decides between "gaming" and
        // "normal".
        return Room(
            id = resolvedRoomId,
            title = title ?: caption ?: streamModeLabel ?: AppTexte.s(R.string.orbitfeed_live_on_quaririx),
            name = creatorLabel,
            hostName = creatorLabel,
            username = creatorLabel,
            displayName = displayLabel,
            avatarRaw = absoluteAvatarUrl,
            live = isActiveLiveStream,
            isLiveField = isActiveLiveStream,
            isDj = isDj,
            viewers = viewers,
            viewerCount = viewerCount,
            category = category ?: if (streamMode == "gaming") "gaming" else "normal",
            categoryLabel = categoryLabel ?: streamModeLabel,
            avatarColor = avatarColor,
            startedAt = createdAt,
            communityId = communityId,
            communityName = communityName,
            premiumTier = premiumTier,
            premiumRoleRaw = premiumRoleRaw,
            liveGuest = guestLabel,
            // Gegner-Raum nur bei eigenen Streams, nicht bei Gast-Auftritten.
            battleOpponentRoom = battle?.opponentRoomId?.trim()?.takeIf { guestLabel == null && it.isNotEmpty() },
        )
    }

    // Returns a status surface for community-style entries, or null for all other types. A
    // roundtable or stage appears only while live, based on the raw `isLive` flag rather than the
    // normalized state. The surface type comes from the item type, and any unlisted community type
    // counts as a creator post.
    fun toStatusItem(): OrbitSurfaceStatus? {
        if (!isCommunitySurface) return null
        if (stableType in setOf("roundtable", "stage") && !isLive) return null
        val type = when (stableType) {
            "roundtable", "stage" -> OrbitSurfaceStatusType.ROUNDTABLE
            "event", "community_event" -> OrbitSurfaceStatusType.COMMUNITY_EVENT
            "civ_battle_event" -> OrbitSurfaceStatusType.CIV_BATTLE
            else -> OrbitSurfaceStatusType.CREATOR_POST
        }
        // A blank id is replaced by the type plus the first non-null of battle, channel, post or
        // community id, and then the title. For example, type "civ_battle_event" with
        // `civBattleId` 7 gives "civ_battle_event:7", and with nothing at all it gives
        // "civ_battle_event:". The last subtitle fallback turns "creator_post" into "creator
        // post". Civ battles get a color of their own when `avatarColor` is missing.
        return OrbitSurfaceStatus(
            id = id.ifBlank { "$stableType:${civBattleId ?: channelId ?: postId ?: communityId ?: title.orEmpty()}" },
            title = title ?: civilizationName ?: communityName ?: if (isCivBattleEvent) "Civ-Battle" else AppTexte.s(R.string.orbitfeed_universe),
            subtitle = caption ?: description ?: visibilityReason ?: communityName ?: scheduledStartAt ?: stableType.replace('_', ' '),
            colorHex = avatarColor ?: if (isCivBattleEvent) "#F472B6" else "#16D6C8",
            avatarUrl = absoluteAvatarUrl,
            username = username,
            type = type,
            live = isLive,
        )
    }
}
