package de.quaririx.app.domain.repository

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.quaririx.app.R
import de.quaririx.app.data.model.ChannelMessage
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.model.CommunityFeedItem
import de.quaririx.app.data.model.CommunityFeedModerationRequest
import de.quaririx.app.data.model.CommunityJoinResponse
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.Response

@Singleton
class CommunityRepository @Inject constructor(
    private val communityApi: CommunityApiService,
    private val gson: Gson
) {

    // Felder kommen wahlweise in snake_case oder camelCase; fehlende Werte bekommen Standardwerte.
    private fun parseCommunityObject(obj: JsonObject, defaultType: String? = null): Community? {
        // Without any id the entry cannot be used, so null tells the caller to skip it.
        val id = int(obj, "id") ?: int(obj, "community_id") ?: return null
        val isOwner = bool(obj, "is_owner") == true
        val name = string(obj, "name")
            ?: string(obj, "title")
            ?: string(obj, "username")?.let { AppTexte.s(R.string.communityrepo_users_universe, it) }
            ?: "Community"
        // Description falls back to "bio", while bio is still read on its own, so both can hold
        // the same text.
        val description = string(obj, "description") ?: string(obj, "bio")
        val bio = string(obj, "bio")
        val slogan = string(obj, "slogan") ?: string(obj, "motto")
        val avatarColor = string(obj, "avatar_color") ?: string(obj, "avatarColor")
        val bannerUrl = string(obj, "banner_url") ?: string(obj, "bannerUrl")
        val inviteCode = string(obj, "invite_code") ?: string(obj, "inviteCode")
        val joinMode = string(obj, "join_mode") ?: string(obj, "joinMode") ?: "open"
        val isPublic = bool(obj, "is_public") ?: bool(obj, "isPublic") ?: true
        val guestChat = bool(obj, "guest_chat") ?: bool(obj, "guestChat") ?: false
        val locked = bool(obj, "locked") ?: false
        val role = string(obj, "role") ?: if (isOwner) "owner" else null
        val rules = string(obj, "rules")
        // With no owner field, the creator id serves as owner; 0 means no owner is known.
        val ownerId = int(obj, "owner_id") ?: int(obj, "ownerId") ?: int(obj, "creator_user_id") ?: 0
        val memberCount = int(obj, "member_count") ?: int(obj, "memberCount") ?: 0
        val unreadCount = int(obj, "unread_count") ?: int(obj, "unreadCount") ?: 0
        val joinedAt = string(obj, "joined_at") ?: string(obj, "joinedAt")
        val createdAt = string(obj, "created_at") ?: string(obj, "createdAt")
        val channels = parseChannelsFromElement(obj.get("channels"))
        // The order is the explicit field, then the caller's default, then "topic_community".
        val communityType = string(obj, "community_type")
            ?: string(obj, "communityType")
            ?: defaultType
            ?: "topic_community"
        val creatorUserId = int(obj, "creator_user_id") ?: int(obj, "creatorUserId")
        val streamNotifyEnabled = bool(obj, "stream_notify_enabled") ?: bool(obj, "streamNotifyEnabled") ?: true
        val universeAccentColor = string(obj, "universe_accent_color") ?: string(obj, "universeAccentColor")
        val universeBannerUrl = string(obj, "universe_banner_url") ?: string(obj, "universeBannerUrl")
        val isLive = bool(obj, "is_live") ?: bool(obj, "isLive") ?: false
        // When no membership flag is sent, owners count as members and everyone else does not.
        val isMember = bool(obj, "is_member") ?: bool(obj, "isMember") ?: isOwner
        return Community(
            id, name, description, slogan, avatarColor, bannerUrl, inviteCode, joinMode,
            isPublic, guestChat, locked, role, ownerId, memberCount, unreadCount, joinedAt,
            createdAt, channels, communityType, creatorUserId, streamNotifyEnabled,
            universeAccentColor, universeBannerUrl, isLive, isMember,
            rules = rules,
            bio = bio
        )
    }

    private fun parseJoinErrorBody(response: Response<CommunityJoinResponse>): CommunityJoinResponse? =
        try {
            // The error body can be read only once. A blank body or a parse failure yields null
            // instead of an exception.
            response.errorBody()?.string()?.takeIf { it.isNotBlank() }?.let {
                Gson().fromJson(it, CommunityJoinResponse::class.java)
            }
        } catch (e: Exception) {
            Log.w("CommunityRepository", "Join-Fehlerkoerper nicht lesbar: ${e.message}")
            null
        }

    private fun parseMessages(el: JsonElement?): List<ChannelMessage> =
        jsonArrayFrom(el, "messages").mapNotNull {
            // One unreadable message is dropped rather than failing the whole list.
            runCatching { gson.fromJson(it, ChannelMessage::class.java) }.getOrNull()
        }

    // Die Nachricht steckt entweder unter "message" oder ist die Antwort selbst.
    private fun parseSentMessage(el: JsonElement?): ChannelMessage? {
        if (el == null || el.isJsonNull || !el.isJsonObject) return null
        val obj = el.asJsonObject
        // "message" is used only when it is an object. Otherwise the whole response is parsed as
        // the message.
        return obj.get("message")?.takeIf { it.isJsonObject }?.let {
            gson.fromJson(it, ChannelMessage::class.java)
        } ?: gson.fromJson(obj, ChannelMessage::class.java)
    }

    // 403 mit "Keine Berechtigung" bedeutet: nur Moderatoren duerfen schreiben.
    private fun schreibFehler(response: Response<*>): Exception {
        val text = errorText(response)
        // The match is case-sensitive. Any other 403 becomes a plain Exception carrying the error
        // text.
        if (response.code() == 403 && text.contains("Keine Berechtigung", ignoreCase = false)) {
            return NurModeratorenException()
        }
        return Exception(text)
    }

    private fun string(obj: JsonObject, key: String): String? {
        val el = element(obj, key) ?: return null
        // Blank or whitespace-only values count as missing, so a blank "name" still falls through
        // to "title". Values that are not primitives make asString throw and also yield null.
        return runCatching { el.asString.trim() }.getOrNull()?.takeIf { it.isNotBlank() }
    }

    // Nicht lesbare Eintraege werden uebersprungen.
    private inline fun <reified T : Any> toModelList(array: JsonArray): List<T> {
        val list = ArrayList<T>()
        for (el in array) {
            runCatching { gson.fromJson(el, T::class.java) }.getOrNull()?.let { list.add(it) }
        }
        return list
    }

    suspend fun approveCommunityJoinRequest(communityId: Int, requestId: Long): Result<Unit> = runCatching {
        val resp = authedCommunityCall { communityApi.approveCommunityJoinRequest(communityId, requestId) }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
    }

    suspend fun archiveCommunityFeedItem(id: Long): Result<CommunityFeedItem> = runCatching {
        // Beitrag archivieren.
        val resp = authedCommunityCall {
            communityApi.archiveCommunityFeedItem(id, CommunityFeedModerationRequest("archive"))
        }
        if (!resp.isSuccessful) throw Exception(errorText(resp))
        val body = resp.body()
        // A successful status without an item still fails, with the server's error or a localized
        // fallback.
        body?.item
            ?: throw Exception(body?.error ?: AppTexte.s(R.string.communityrepo_post_archive_failed))
    }

}
