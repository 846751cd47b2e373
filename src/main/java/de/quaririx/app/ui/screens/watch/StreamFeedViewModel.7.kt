/*
 * Holds the watch feed's state in MutableStateFlows and turns raw JSON into typed models.
 * rebuildFeed merges the stream and clip lists into one alternating feed list. Chat messages,
 * social-count updates and battle-civilization payloads are read with tolerant parsers that accept
 * camelCase and snake_case variants of each key. raumZustandLeeren resets every per-room flow
 * together, along with the join throttle, the mod store and the pause tracker, so all room-bound
 * state returns to its starting values in one call.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.streaming.ChatMessage
import de.quaririx.app.streaming.HostPauseTracker
import de.quaririx.app.streaming.LaufendesDuett
import de.quaririx.app.ui.components.premiumTierOf
import de.quaririx.app.ui.screens.watch.live.LiveBeitrittsDrossel
import de.quaririx.app.ui.screens.watch.live.LiveModParser
import de.quaririx.app.ui.screens.watch.live.LiveModStand
import java.time.Instant
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel : ViewModel() {

    /**
     * Per-room pause state, cleared through reset() whenever raumZustandLeeren runs.
     */
    private val hostPause = HostPauseTracker()

    /**
     * Inputs read by rebuildFeed, which derives _feedItems from whatever these two lists hold at
     * the moment it is called.
     */
    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    private val _clips = MutableStateFlow<List<Clip>>(emptyList())
    /**
     * Written by rebuildFeed, which replaces the whole list on every rebuild.
     */
    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())

    /** Live-Mod-Store des Feeds. */
    private val feedMod = LiveModStand()
    /**
     * Incremented on every room reset, so a value read before raumZustandLeeren never equals one
     * read after it. Comparing a captured value with the current one therefore shows whether a
     * reset happened in between.
     */
    private val feedModGen = AtomicInteger(0)

    private val _chatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())

    /**
     * Reset through zuruecksetzen as the first step of raumZustandLeeren.
     */
    private val beitrittsDrossel = LiveBeitrittsDrossel()

    private val _guestPips = MutableStateFlow<List<GuestPip>>(emptyList())

    private val _guestLayer = MutableStateFlow<String?>(null)

    private val _feedAnordnung = MutableStateFlow("")
    private val _feedMaske = MutableStateFlow("")
    private val _feedDuett = MutableStateFlow<LaufendesDuett?>(null)
    /**
     * Starts as true, and raumZustandLeeren sets it back to true on every room reset.
     */
    private val _gaesteErlaubt = MutableStateFlow(true)
    private val _battleCivilizationState = MutableStateFlow<BattleCivilizationState?>(null)
    private val _battleCivilizationResult = MutableStateFlow<BattleCivilizationResult?>(null)

    /** Geschenk-Summen im Feed. */
    private val _feedGeschenkSummen = MutableStateFlow<Map<String, Long>>(emptyMap())

    /**
     * Returns null unless raw is a JSONObject carrying a battle id under battleId, battle_id or
     * id; every other field may be absent. Sides and resources are looked up in the nested "sides"
     * and "resources" objects first, then in flat top-level keys. For example,
     * {"battle_id":"b1","left":{...}} still fills left through the fallback.
     */
    private fun parseBattleCivilizationState(raw: Any?): BattleCivilizationState? {
        val obj = raw as? JSONObject ?: return null
        val battleId = firstCleanOptString(obj, "battleId", "battle_id", "id") ?: return null
        val sides = obj.optJSONObject("sides")
        val resources = obj.optJSONObject("resources")
        return BattleCivilizationState(
            battleId = battleId,
            challengerRoomId = firstCleanOptString(obj, "challengerRoomId", "challenger_room_id", "challengerRoom", "challenger_room"),
            challengedRoomId = firstCleanOptString(obj, "challengedRoomId", "challenged_room_id", "challengedRoom", "challenged_room"),
            civBattleId = optLongOrNull(obj, "civBattleId") ?: optLongOrNull(obj, "civ_battle_id"),
            civBattleEventId = optLongOrNull(obj, "civBattleEventId") ?: optLongOrNull(obj, "civ_battle_event_id"),
            civEventType = firstCleanOptString(obj, "civEventType", "civ_event_type"),
            title = firstCleanOptString(obj, "title"),
            description = firstCleanOptString(obj, "description"),
            why = firstCleanOptString(obj, "why"),
            visibilityReason = firstCleanOptString(obj, "visibilityReason", "visibility_reason"),
            mySide = firstCleanOptString(obj, "mySide", "my_side", "side"),
            left = sides?.optJSONObject("left")?.let { toBattleCivilizationSide(it, "left") }
                ?: obj.optJSONObject("left")?.let { toBattleCivilizationSide(it, "left") },
            right = sides?.optJSONObject("right")?.let { toBattleCivilizationSide(it, "right") }
                ?: obj.optJSONObject("right")?.let { toBattleCivilizationSide(it, "right") },
            leftResources = toBattleCivilizationResources(
                resources?.optJSONObject("left") ?: obj.optJSONObject("leftResources") ?: obj.optJSONObject("left_resources")
            ),
            rightResources = toBattleCivilizationResources(
                resources?.optJSONObject("right") ?: obj.optJSONObject("rightResources") ?: obj.optJSONObject("right_resources")
            ),
            round = obj.optJSONObject("round")?.let { toBattleRoundVote(it) },
            updatedAt = optLongOrNull(obj, "updatedAt") ?: optLongOrNull(obj, "updated_at")
        )
    }

    /**
     * Accepts a JSONObject or a JSON string. A string that does not parse yields null instead of
     * throwing, because runCatching absorbs the parse exception.
     */
    private fun parseContentSocialUpdate(raw: Any?): ContentSocialUpdate? {
        val obj = when (raw) {
            is JSONObject -> raw
            is String -> runCatching { JSONObject(raw) }.getOrNull() ?: return null
            else -> return null
        }

        val contentType = normalizeContentSocialType(
            optSocialString(obj, "contentType", "content_type", "kind", "type")
        )
        val contentId = optSocialString(
            obj,
            "contentId",
            "content_id",
            "clipId",
            "clip_id",
            "videoId",
            "video_id",
            "postId",
            "post_id",
            "itemId",
            "item_id"
        )
        // A content type and a content id are both required. The type is checked after
        // normalizeContentSocialType has run, so it is the normalized value that must be
        // non-blank.
        if (contentType.isBlank() || contentId.isNullOrBlank()) return null

        val action = optSocialString(obj, "action")
            ?.lowercase(Locale.ROOT)
            .orEmpty()
        // A missing or blank action becomes "update", which matches none of the per-action count
        // fallbacks below.
        val normalizedAction = action.ifBlank { "update" }

        val actorUsername = optSocialString(obj, "actorUsername", "actor_username", "username", "user")
        val currentUsername = currentSocialUsername()
        // Counts as the user's own action only when both names are present. The comparison ignores
        // case, so "Ana" and "ana" match.
        val isSelfAction = !actorUsername.isNullOrBlank() &&
            !currentUsername.isNullOrBlank() &&
            actorUsername.equals(currentUsername, ignoreCase = true)

        val count = optSocialInt(obj, "count")
        // Without updatedAt the current time is used. timestampMarker is built from this string's
        // hashCode, so it then differs between otherwise identical payloads.
        val updatedAt = optSocialString(obj, "updatedAt", "updated_at")
            ?: System.currentTimeMillis().toString()

        // An explicit total always wins. Otherwise the generic count goes only to the counter that
        // matches the action, and both "like" and "reaction" feed likesCount. For example,
        // {"action":"comment","count":7} gives commentsCount 7 and leaves every other count null.
        val likesCount = optSocialInt(obj, "likesCount", "likes_count", "likes")
            ?: if (normalizedAction == "like" || normalizedAction == "reaction") count else null
        val commentsCount = optSocialInt(obj, "commentsCount", "comments_count", "comments")
            ?: if (normalizedAction == "comment") count else null
        val sharesCount = optSocialInt(obj, "sharesCount", "shares_count", "shares")
            ?: if (normalizedAction == "share") count else null
        val savesCount = optSocialInt(obj, "savesCount", "saves_count", "saves")
            ?: if (normalizedAction == "save") count else null
        val reportsCount = optSocialInt(obj, "reportsCount", "reports_count", "reports")
            ?: if (normalizedAction == "report") count else null

        return ContentSocialUpdate(
            contentType = contentType,
            contentId = contentId,
            action = normalizedAction,
            actorUsername = actorUsername,
            isSelfAction = isSelfAction,
            likesCount = likesCount,
            commentsCount = commentsCount,
            sharesCount = sharesCount,
            savesCount = savesCount,
            reportsCount = reportsCount,
            liked = optSocialBoolean(obj, "liked"),
            saved = optSocialBoolean(obj, "saved"),
            timestampMarker = updatedAt.hashCode().toLong()
        )
    }


    /** Einzelnes Chat-Objekt in [ChatMessage] parsen; ohne Text null. */
    private fun parseStreamChatMessage(msg: JSONObject): ChatMessage? {
        // A missing sender becomes "?", but a missing text drops the whole message.
        val user = optSocialString(msg, "from", "username") ?: "?"
        val text = optSocialString(msg, "message", "text", "body") ?: return null
        val tsStr = optSocialString(msg, "timestamp", "createdAt", "created_at")

        // The timestamp is tried first as a plain epoch-millisecond number, then as an ISO-8601
        // instant through Instant.parse, and finally replaced by the current time. A string such
        // as "abc" fails both parses and ends up as now.
        val timestamp = if (tsStr != null) {
            tsStr.toLongOrNull() ?: runCatching {
                Instant.parse(tsStr).toEpochMilli()
            }.getOrNull() ?: System.currentTimeMillis()
        } else System.currentTimeMillis()

        // KosmetikSpeicher aus der Chat-Nachricht füttern.
        KosmetikSpeicher.ausChat(user, msg)

        // displayName falls back through from and username to user. geschenkRang is clamped to
        // 0..3 and fanLevel to 0..10, so a streamGiftRank of 5 becomes 3. level and giftLevel
        // default to 0, and chatBadgeMode defaults to "all".
        return ChatMessage(
            user = user,
            displayName = optSocialString(msg, "displayName", "display_name", "from", "username") ?: user,
            text = text,
            timestamp = timestamp,
            avatarUrl = optSocialString(msg, "avatarUrl", "avatar_url", "avatar", "profileImageUrl", "profile_image_url", "creatorAvatarUrl", "creator_avatar_url"),
            role = optSocialString(msg, "role"),
            subTier = optSocialString(msg, "sub_tier", "subTier"),
            cosmeticIcon = optSocialString(msg, "cosmetic_icon", "cosmeticIcon"),
            giftBadge = optSocialString(msg, "giftBadge", "gift_badge"),
            level = optSocialInt(msg, "level") ?: 0,
            chatBadgeMode = optSocialString(msg, "chatBadgeMode", "chat_badge_mode") ?: "all",
            giftLevel = optSocialInt(msg, "schenkerLevel", "schenker_level", "giftLevel", "gift_level") ?: 0,
            schenkerBadge = optSocialString(msg, "schenkerBadge", "schenker_badge"),
            guardianBadge = optSocialString(msg, "guardianBadge", "guardian_badge"),
            clanTag = optSocialString(msg, "clanTag", "clan_tag"),
            whaleBadge = optSocialString(msg, "whaleBadge", "whale_badge"),
            battleFrom = optSocialString(msg, "battle_from", "battleFrom"),
            civilization = optSocialString(msg, "civilization"),
            premiumTier = premiumTierOf(
                tierRaw = optSocialString(msg, "premium_tier", "premiumTier"),
                roleRaw = optSocialString(msg, "db_role", "dbRole", "role")
            ),
            isHost = optSocialBoolean(msg, "isHost") ?: false,
            geschenkRang = (optSocialInt(msg, "streamGiftRank") ?: 0).coerceIn(0, 3),
            fanLevel = (optSocialInt(msg, "fanLevel") ?: 0).coerceIn(0, 10),
            superFan = optSocialBoolean(msg, "superFan") ?: false,
            beschuetzer = optSocialBoolean(msg, "beschuetzer") ?: false,
            beschuetzerStufe = optSocialString(msg, "guardianTier"),
            streamRolle = LiveModParser.rolle(
                optSocialString(msg, "streamRolle", "stream_rolle")
            )
        )
    }

    /** Raumzustand leeren: Beitrittsdrossel zurücksetzen + Chat, Gäste, Duett und Battle leeren. */
    private fun raumZustandLeeren() {
        beitrittsDrossel.zuruecksetzen()
        _chatMessages.value = emptyList()
        // Mod-Generation weiterzählen.
        feedModGen.incrementAndGet()
        feedMod.raumWechsel()
        _guestPips.value = emptyList()
        _guestLayer.value = null
        _gaesteErlaubt.value = true
        _feedAnordnung.value = ""
        _feedMaske.value = ""
        _feedDuett.value = null
        _feedGeschenkSummen.value = emptyMap()
        _battleCivilizationState.value = null
        _battleCivilizationResult.value = null
        // Duel and pause state are cleared last, after every flow has been reset.
        feedDuellLeeren()
        hostPause.reset()
    }

    /** Interleave streams and clips: 1 stream, 1 clip, 1 stream, 1 clip... */
    private fun rebuildFeed() {
        // Worked example: with 3 streams and 1 clip the result is S0, C0, S1, S2. Pairs alternate
        // stream first, and the tail of the longer list is appended in its own order.
        val streamItems = _streams.value.map { FeedItem.LiveStream(it) }
        val clipItems = _clips.value.map { FeedItem.ClipItem(it) }

        val interleaved = mutableListOf<FeedItem>()
        val maxLen = maxOf(streamItems.size, clipItems.size)

        // Looping to the larger size keeps the longer list's tail. getOrNull skips the list that
        // has already run out instead of throwing.
        for (i in 0 until maxLen) {
            streamItems.getOrNull(i)?.let { interleaved.add(it) }
            clipItems.getOrNull(i)?.let { interleaved.add(it) }
        }

        _feedItems.value = interleaved
        // Called only after _feedItems holds the newly interleaved list.
        rebuildStatusRail()
        Log.i("StreamFeedVM", "Feed rebuilt: ${streamItems.size} Live-Streams + ${clipItems.size} Clips = ${interleaved.size} Items")
    }

}
