package de.quaririx.app.domain.repository

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.Channel
import de.quaririx.app.data.model.Community
import de.quaririx.app.data.remote.CommunityApiService
import de.quaririx.app.data.remote.StreamApiService
import java.util.Locale
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.Response

@Singleton
class CommunityRepository @Inject constructor(
    internal val communityApi: CommunityApiService,
    private val streamApi: StreamApiService,
    private val tokenStore: TokenStore
) {
    private val gson = com.google.gson.Gson()

    // Konto, fuer das die zwischengespeicherten Moderationsrechte gelten, und die Rechte selbst.
    private val _moderationsRechte = MutableStateFlow<Pair<String?, Map<Int, Pair<Long, Map<String, Any?>?>>>>(null to emptyMap())
    val moderationsRechte: StateFlow<Pair<String?, Map<Int, Pair<Long, Map<String, Any?>?>>>> = _moderationsRechte.asStateFlow()

    private val moderationsRechtGeprueft = java.util.concurrent.ConcurrentHashMap<Int, Long>()

    /**
     * Fuehrt einen Community-Call mit vorher sichergestelltem Community-Token aus.
     * Antwortet der Server mit 401, wird der Token verworfen, neu geholt und der
     * Call genau einmal wiederholt.
     */
    private suspend fun <T> authedCommunityCall(call: suspend () -> Response<T>): Response<T> {
        ensureCommunityToken()
        val response = call()
        if (response.code() != 401) return response
        // The error body is closed before the retry because a Retrofit error body holds the
        // connection until it is closed.
        response.errorBody()?.close()
        tokenStore.communityToken = null
        ensureCommunityToken()
        // The call is repeated only once; a second 401 goes back to the caller unchanged.
        return call()
    }

    // Akzeptiert neben echten Booleans auch "1"/"0", "yes"/"no" und "on"/"off".
    private fun JsonObject.bool(key: String): Boolean? {
        val element = element(key) ?: return null
        // For objects and arrays asString throws, which gives null here; they also fail asBoolean
        // below and end up as null.
        val s = runCatching { element.asString.trim().lowercase(Locale.ROOT) }.getOrNull()
        when (s) {
            "1", "true", "yes", "on" -> return true
            "0", "false", "no", "off" -> return false
        }
        // Values outside the lists fall back to Gson's own asBoolean.
        return runCatching { element.asBoolean }.getOrNull()
    }

    private fun JsonObject.element(key: String): JsonElement? = get(key)?.takeUnless { it.isJsonNull }

    private fun retrofit2.Response<*>.errorText(): String =
        errorBody()?.string() ?: "HTTP ${code()}"

    private fun JsonObject.int(key: String): Int? {
        val element = element(key) ?: return null
        // Gson's asInt does not trim strings, so " 42 " fails here and the trimmed fallback gives
        // 42. "4.5" as a string fails both and gives null.
        return runCatching { element.asInt }.getOrNull()
            ?: runCatching { element.asString.trim().toInt() }.getOrNull()
    }

    // Verwirft die zwischengespeicherten Moderationsrechte, sobald ein anderes Konto angemeldet ist.
    @Synchronized
    private fun kontoAbgleichen(): String? {
        val aktuell = tokenStore.username
        val (zwischengespeichert, _) = _moderationsRechte.value
        // Plain equality also covers two nulls, so a logged-out state does not count as an account
        // change.
        if (zwischengespeichert !== aktuell && zwischengespeichert != aktuell) {
            // The check entries are cleared together with the rights, so nothing from the previous
            // account is kept.
            moderationsRechtGeprueft.clear()
            _moderationsRechte.value = aktuell to emptyMap()
        }
        return aktuell
    }

    private fun parseChannelObject(o: JsonObject): Channel? {
        // Objects without a readable id are dropped from the lists.
        val id = o.int("id") ?: return null
        val name = o.string("name") ?: "allgemein"
        val type = o.string("type") ?: "text"
        // The snake_case key wins over the camelCase key; if both are missing, the value is 0.
        val communityId = o.int("community_id") ?: o.int("communityId") ?: 0
        val unreadCount = o.int("unread_count") ?: o.int("unreadCount") ?: 0
        // A parent id of 0 or less, or one pointing at the channel itself, becomes null, so a
        // channel is never its own parent.
        val parentId = o.int("parent_id")?.takeIf { it > 0 && it != id }
        val position = o.int("position") ?: 0
        return Channel(
            id = id,
            name = name,
            type = type,
            communityId = communityId,
            unreadCount = unreadCount,
            parentId = parentId,
            position = position
        )
    }

    private fun parseChannels(body: JsonElement?): List<Channel> =
        parseChannelsFromElement(body)

    private fun parseChannelsFromElement(body: JsonElement?): List<Channel> =
        jsonArrayFrom(body, "channels").mapNotNull { it.takeIf { obj -> obj.isJsonObject }?.asJsonObject?.let(::parseChannelObject) }

    private fun parseCommunities(body: JsonElement?): List<Community> {
        val arr = jsonArrayFrom(body, "communities")
        return arr.mapNotNull { it.takeIf { obj -> obj.isJsonObject }?.asJsonObject?.let { o -> parseCommunityObject(o) } }
    }

    private fun parseCommunity(body: JsonElement?): Community? {
        val single = jsonObjectFrom(body, "community", "universe", "me")
            ?: return null
        return parseCommunityObject(single, "creator_universe")
    }

    // Sucht das Array direkt, unter dem Schluessel oder unter "data"/"result".
    private fun jsonArrayFrom(element: JsonElement?, key: String): JsonArray {
        // This never returns null. When nothing matches, it returns an empty array.
        if (element == null || element.isJsonNull) return JsonArray()
        if (element.isJsonArray) return element.asJsonArray
        if (element.isJsonObject) {
            val obj = element.asJsonObject
            obj.get(key)?.let { if (it.isJsonArray) return it.asJsonArray }
            obj.get("data")?.let {
                if (it.isJsonArray) return it.asJsonArray
                if (it.isJsonObject && it.asJsonObject.get(key)?.isJsonArray == true) {
                    return it.asJsonObject.get(key).asJsonArray
                }
            }
            obj.get("result")?.let {
                if (it.isJsonArray) return it.asJsonArray
                if (it.isJsonObject && it.asJsonObject.get(key)?.isJsonArray == true) {
                    return it.asJsonObject.get(key).asJsonArray
                }
            }
        }
        return JsonArray()
    }

    // Sucht das Objekt unter einem der Schluessel, auch innerhalb von "data"/"result";
    // bei einem Array wird das erste Objekt genommen.
    private fun jsonObjectFrom(element: JsonElement?, vararg keys: String): JsonObject? {
        if (element == null || element.isJsonNull) return null
        if (element.isJsonObject) {
            var obj = element.asJsonObject
            if (keys.isEmpty()) return obj
            keys.forEach { k ->
                obj.get(k)?.let { child ->
                    if (child.isJsonObject) return child.asJsonObject
                }
            }
            obj.get("data")?.let {
                if (it.isJsonObject) {
                    val candidate = it.asJsonObject
                    keys.forEach { key ->
                        candidate.get(key)?.let { child ->
                            if (child.isJsonObject) return child.asJsonObject
                        }
                    }
                    // An object under "data" is returned even if none of the keys match, so
                    // "result" is only checked when "data" is not an object.
                    return candidate
                }
            }
            obj.get("result")?.let {
                if (it.isJsonObject) {
                    val candidate = it.asJsonObject
                    keys.forEach { key ->
                        candidate.get(key)?.let { child ->
                            if (child.isJsonObject) return child.asJsonObject
                        }
                    }
                    return candidate
                }
            }
            // If nothing nested matches, the outer object itself is returned.
            return obj
        }
        if (element.isJsonArray) {
            // For an array the keys are ignored and the first object element is used.
            return element.asJsonArray.firstOrNull { it.isJsonObject }?.asJsonObject
        }
        return null
    }

}
