package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.publicFeedClips
import org.json.JSONObject

private const val TAG = "StreamFeedVM"

private fun JSONObject.optSocialString(vararg keys: String): String? {
    for (key in keys) {
        if (!has(key) || isNull(key)) continue
        val value = opt(key)?.toString()?.trim()
        // A literal "null" string counts as absent and does not stop the search.
        if (!value.isNullOrBlank() && !value.equals("null", true)) return value
    }
    return null
}

private fun firstStatusString(vararg values: String?): String? =
    values.firstNotNullOfOrNull { value ->
        value?.trim()?.takeIf { it.isNotEmpty() && !it.equals("null", true) }
    }

private fun isInternalPresenceIdentity(value: String?): Boolean {
    val clean = value?.trim()?.lowercase().orEmpty()
    // A blank or null identity also counts as internal.
    return clean.isBlank() ||
        clean.startsWith("community_table_") ||
        clean.startsWith("ct_guest_cam_") ||
        clean.startsWith("guest_cam_") ||
        clean.startsWith("ct_") ||
        clean.startsWith("viewer_") ||
        clean.startsWith("anonymous_") ||
        clean.startsWith("lk_egress_") ||
        clean == "bluewave_system" ||
        clean == "quaririx_system" ||
        clean == "system"
}

// Entries of the second list come first, so they win over duplicates in the first list.
private fun mergePublicClips(first: List<Clip>, second: List<Clip>): List<Clip> {
    val seen = linkedSetOf<String>()
    val merged = mutableListOf<Clip>()
    (second + first).publicFeedClips().forEach { clip ->
        val key = clip.id.takeIf { it.isNotBlank() }
            ?: clip.videoUrl.takeIf { it.isNotBlank() }
            ?: clip.bestPreviewImageUrl.orEmpty()
        val normalized = key.trim().lowercase()
        // Clips whose fallback key is blank are dropped, and keys match case-insensitively, so
        // "ABC" and "abc" count as one clip.
        if (normalized.isNotBlank() && seen.add(normalized)) {
            merged.add(clip)
        }
    }
    return merged
}

private fun contentSocialKeys(contentType: String?, contentId: String): Set<String> {
    val type = normalizeContentSocialType(contentType)
    val id = contentId.trim()
    if (type.isBlank() || id.isBlank()) return emptySet()
    val aliases = when (type) {
        "clip" -> listOf("video")
        "video" -> listOf("clip")
        "post" -> listOf("community_post", "media")
        "community_post" -> listOf("post", "media")
        "media" -> listOf("post", "community_post")
        else -> emptyList()
    }
    // For example, type "vod" with id "42" yields {"clip:42", "video:42"}, so either spelling
    // finds the same counters.
    return (aliases + type).map { key -> "$key:$id" }.toSet()
}

private fun normalizeContentSocialType(value: String?): String {
    // Runs of other characters become one underscore, so "Community Post" normalizes to
    // "community_post".
    val key = value?.trim()?.lowercase()?.replace(Regex("[^a-z0-9]+"), "_")?.trim('_') ?: ""
    return when (key) {
        "community_post", "community_item", "community_feed", "civ_post", "community" -> "community_post"
        "media_asset", "image", "picture", "photo", "asset" -> "media"
        "creator_post", "orbit_post" -> "post"
        "vod", "user_video" -> "video"
        else -> key
    }
}

private fun normalizeSocialUsername(value: String): String = value.trim().lowercase()

private fun JSONObject.optSocialInt(vararg keys: String): Int? {
    for (key in keys) {
        if (!has(key) || isNull(key)) continue
        // Decimals are truncated; non-numeric strings fall through to the next key.
        when (val raw = opt(key)) {
            is Number -> return raw.toInt()
            is String -> raw.trim().toIntOrNull()?.let { return it }
        }
    }
    return null
}

private fun JSONObject.optSocialBoolean(vararg keys: String): Boolean? {
    for (key in keys) {
        if (!has(key) || isNull(key)) continue
        // Numbers are truncated before the zero test, so 0.5 reads as false; unrecognized strings
        // fall through to the next key.
        when (val raw = opt(key)) {
            is Boolean -> return raw
            is Number -> return raw.toInt() != 0
            is String -> when (raw.trim().lowercase()) {
                "1", "true", "y", "yes", "on" -> return true
                "0", "false", "n", "no", "off" -> return false
            }
        }
    }
    return null
}
