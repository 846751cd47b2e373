/*
 * Turns loosely typed repost JSON, where values may arrive as strings, numbers or booleans, into
 * RepostInfo and RepostOriginal, and picks repost and save targets for a clip. The loose helpers
 * return null for missing, non-primitive or unparseable values, and str tries several keys in
 * order. parseRepostInfo calls parseRepostOriginal, which falls back to splitting a "kind:id" feed
 * id when type or id is absent. The Clip extensions prefer a parsed original and otherwise use the
 * clip's own id.
 */
package de.quaririx.app.data.model

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/*
 * Erkennt Repost-Daten aus heterogenem API-JSON (String/Zahl/Bool gemischt).
 */

fun feedIdParts(feedId: String): Pair<String, String>? {
    // The string is split at its first colon, and a colon at the start or end gives null. For
    // example, "Post:42" gives ("post", "42"), while "video:9" gives null because only post and
    // clip are accepted.
    val colon = feedId.indexOf(':')
    if (colon <= 0 || colon == feedId.lastIndex) return null
    val kind = feedId.substring(0, colon).lowercase()
    val id = feedId.substring(colon + 1).trim()
    return when (kind) {
        "post", "clip" -> kind to id
        else -> null
    }
}

fun looseBoolean(el: JsonElement?): Boolean? {
    if (el == null || el.isJsonNull || !el.isJsonPrimitive) return null
    val p = el.asJsonPrimitive
    if (p.isBoolean) return p.asBoolean
    // Any nonzero number counts as true, so 2 gives true and 0.0 gives false.
    if (p.isNumber) return runCatching { p.asDouble != 0.0 }.getOrNull()
    // Strings are compared after trimming and lowercasing, so an empty string counts as false and
    // any unlisted word gives null.
    return when (p.asString.trim().lowercase()) {
        "true", "1", "yes", "ja" -> true
        "false", "0", "no", "nein", "" -> false
        else -> null
    }
}

fun looseString(el: JsonElement?): String? {
    if (el == null || el.isJsonNull || !el.isJsonPrimitive) return null
    // Blank values and the literal text "null" count as absent, and numbers and booleans come back
    // in their string form.
    return runCatching { el.asString }
        .getOrNull()?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
}

fun looseLong(el: JsonElement?): Long? {
    val s = looseString(el) ?: return null
    s.toLongOrNull()?.let { return it }
    // A fractional string is truncated toward zero, so "3.9" gives 3, and NaN or infinity gives
    // null.
    return s.toDoubleOrNull()
        ?.takeIf { !it.isNaN() && !it.isInfinite() }
        ?.toLong()
}

fun looseInt(el: JsonElement?): Int? {
    val l = looseLong(el) ?: return null
    // A value outside the Int range gives null instead of wrapping around.
    return if (l in Int.MIN_VALUE.toLong()..Int.MAX_VALUE.toLong()) l.toInt() else null
}

private fun str(obj: JsonObject, vararg keys: String): String? {
    for (k in keys) {
        looseString(obj.get(k))?.let { return it }
    }
    return null
}

fun parseRepostOriginal(el: JsonElement?): RepostOriginal? {
    if (el == null || !el.isJsonObject) return null
    val o = el.asJsonObject
    val feedId = str(o, "feed_id", "feedId")
    val typeRaw = str(o, "type")?.lowercase()
    val idRaw = str(o, "id", "original_id")
    val fromFeed = feedId?.let(::feedIdParts)
    // Explicit type and id fields override the feed id parts, so the two values may come from
    // different sources.
    val type = typeRaw ?: fromFeed?.first
    val id = idRaw ?: fromFeed?.second
    if (type == null || id == null) return null
    // For example, an id of "clip:abc" becomes "abc".
    val normalizedId = id.removePrefix("post:").removePrefix("clip:").removePrefix("video:")
    return RepostOriginal(
        type = type,
        id = normalizedId,
        feedId = feedId,
        userId = looseLong(o.get("user_id")),
        username = str(o, "username"),
        href = str(o, "href"),
    )
}

fun parseRepostInfo(
    flagEl: JsonElement?,
    idEl: JsonElement?,
    userEl: JsonElement?,
    usernameRaw: String?,
    repostedAt: String?,
    labelRaw: String?,
    originalEl: JsonElement?,
    feedId: String?,
): RepostInfo? {
    val flag = looseBoolean(flagEl)
    // An explicit false rejects the entry even when full detail is present, while a missing or
    // unreadable flag falls through to the detail check.
    if (flag == false) return null
    val userObj = userEl?.takeIf { it.isJsonObject }?.asJsonObject
    val username = usernameRaw?.trim()?.takeIf { it.isNotEmpty() && it != "null" }
        ?: looseString(userEl)
    val original = parseRepostOriginal(originalEl)
    // Ohne explizites Flag braucht es ein Original und einen Reposter.
    val hasDetail = original != null && (userObj != null || username != null)
    if (flag != true && !hasDetail) return null

    // A missing or non-positive id falls back to the number in a "post:" feed id.
    val repostId = looseInt(idEl)?.takeIf { it > 0 }
        ?: postIdFromFeedId(feedId)

    return RepostInfo(
        repostId = repostId,
        reposterUsername = userObj?.let { str(it, "username") } ?: username,
        reposterDisplayName = userObj?.let { str(it, "display_name", "displayName") },
        reposterAvatarUrl = userObj?.let { str(it, "avatar_url", "avatarUrl") },
        repostedAt = repostedAt?.trim()?.takeIf { it.isNotEmpty() },
        labelRaw = labelRaw,
        original = original,
    )
}

fun postIdFromFeedId(feedId: String?): Int? {
    val id = feedId?.trim() ?: return null
    // For example, "post:17" gives 17, and "post:0" or "post:x" gives null.
    if (!id.startsWith("post:")) return null
    return id.removePrefix("post:").toIntOrNull()?.takeIf { it > 0 }
}

fun Clip.repostTarget(): RepostTarget? {
    // If a post original has a non-numeric id, toTarget gives null and the clip's own id is used
    // instead.
    repostInfo?.original?.toTarget()?.let { return it }
    val feedPostId = postIdFromFeedId(id)
    if (feedPostId != null) return RepostTarget.Post(feedPostId)
    // A "post:" id without a positive integer gives no target rather than being treated as a clip
    // id.
    if (id.startsWith("post:")) return null
    return id.trim().takeIf { it.isNotEmpty() }?.let { RepostTarget.Clip(it) }
}

/** Ziel-ID zum Speichern und für Trax-Links. */
fun Clip.saveTargetId(): String? {
    // When an original exists, only a non-post original with a non-blank id yields a value, and
    // the clip's own id is never consulted in that case.
    repostInfo?.original?.let { orig ->
        if (!orig.isPost && orig.id.isNotBlank()) return orig.id
    } ?: run {
        if (id.startsWith("post:")) return null
        id.trim().takeIf { it.isNotEmpty() }?.let { return it }
    }
    return null
}

/** Alias — gleiche Logik wie [saveTargetId]. */
fun Clip.traxLinkId(): String? = saveTargetId()
