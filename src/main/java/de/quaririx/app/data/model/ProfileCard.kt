/*
 * Turns a loosely typed API map into an immutable profile card with nested sections.
 * parseProfileCard looks up each section through a local fallback that tries top-level keys first
 * and then the nested user map. It coerces the raw values with private helpers that return
 * defaults instead of failing. Sections lacking their required field are dropped or left null,
 * while visibility and live fall back to default objects.
 */
package de.quaririx.app.data.model

import java.util.Locale

/** A user profile card. */
data class ProfileCard(
    val present: Boolean = false,
    /** Relation of the viewer to this user; "self" for one's own profile. */
    val relation: String = "none",
    val isPrivate: Boolean = false,
    val verifiedType: String? = null,
    val memberSince: String? = null,
    val counts: ProfileCounts? = null,
    val canViewFollows: Boolean = true,
    val canViewFriends: Boolean = true,
    val visibility: ProfileCardVisibility = ProfileCardVisibility(),
    val links: List<ProfileLink> = emptyList(),
    val level: ProfileLevel? = null,
    val achievementsCount: Int = 0,
    val games: List<ProfileGame> = emptyList(),
    val universe: ProfileUniverse? = null,
    val communities: List<ProfileCommunity> = emptyList(),
    val live: ProfileLive = ProfileLive(),
    val nextStream: ProfileNextStream? = null,
    val trax: ProfileTrax? = null,
    val profileUrl: String? = null
) {
    val isSelf: Boolean get() = relation == "self"
}

/**
 * Liest eine Profilkarte aus einer API-Map. Jedes Feld wird zuerst auf oberster Ebene,
 * sonst im "user"-Objekt gesucht.
 */
@Suppress("UNCHECKED_CAST")
fun parseProfileCard(m: Map<String, Any?>): ProfileCard {
    // u is null when user is missing or not a map, and rel then reads only top-level keys.
    val u = asMap(m["user"])

    fun rel(key: String): Any? { // zuerst oberste Ebene, sonst user-Objekt
        // A top-level value that is present but of the wrong type still shadows the user entry.
        // For example, a string under counts makes that section parse as absent.
        val v = m[key]
        return if (v == null) u?.get(key) else v
    }

    val counts = asMap(rel("counts"))?.let {
        ProfileCounts(
            followers = asInt(it["followers"]),
            following = asInt(it["following"]),
            friends = asInt(it["friends"]),
            clips = asInt(it["clips"]),
        )
    }
    val vis = asMap(rel("visibility"))?.let {
        ProfileCardVisibility(
            profile = visibilityValue(it["profile"]),
            follows = visibilityValue(it["follows"]),
            friends = visibilityValue(it["friends"]),
            online = visibilityValue(it["online"]),
        )
    } ?: ProfileCardVisibility()

    // Entries that are not maps are skipped, and a link without a usable open_url is dropped
    // entirely.
    val links = asList(rel("links")).mapNotNull { it as? Map<String, Any?> }.mapNotNull { l ->
        val openUrl = asMap(l)?.let { asText(it["open_url"]) } ?: return@mapNotNull null
        // Kind defaults to social, and a kind of ad forces isAd below whatever is_ad says.
        val kind = asText(l["kind"]) ?: "social"
        ProfileLink(
            id = asInt(l["id"]),
            kind = kind,
            platform = asText(l["platform"]) ?: "custom",
            label = asText(l["label"]) ?: "",
            url = asText(l["url"]) ?: "",
            isAd = asBool(l["is_ad"]) || kind == "ad",
            isVerified = asBool(l["is_verified"]),
            openUrl = openUrl,
        )
    }

    // A missing, non-numeric or sub-1 level becomes 1, while fractions truncate. For example, "0"
    // gives 1 and "3.7" gives 3.
    val level = asMap(rel("level"))?.let {
        val l = asInt(it["level"], 1)
        ProfileLevel(if (l < 1) 1 else l, asInt(it["xp"]))
    }

    // A games entry needs a platform, but account may be null.
    val games = asList(rel("games")).mapNotNull { it as? Map<String, Any?> }.mapNotNull { g ->
        val platform = asText(g["platform"]) ?: return@mapNotNull null
        // Top games may be plain strings or maps with a name; entries with neither are left out.
        val top = asList(g["top_games"]).mapNotNull {
            asText(it) ?: asText(asMap(it)?.get("name"))
        }
        ProfileGame(platform, asText(g["account"]), top)
    }

    // Without a name the universe is null even if an id exists. The id defaults to 0 and is_public
    // to true.
    val universe = asMap(rel("universe"))?.let { un ->
        val id = asInt(un["id"])
        val name = asText(un["name"]) ?: return@let null
        ProfileUniverse(
            id = id,
            name = name,
            slogan = asText(un["slogan"]),
            bannerUrl = asText(un["banner_url"]),
            memberCount = asInt(un["member_count"]),
            isPublic = asBool(un["is_public"], true),
        )
    }

    // Communities without a name are skipped, and their other fields may be null or zero.
    val communities = asList(rel("communities")).mapNotNull { it as? Map<String, Any?> }.mapNotNull { c ->
        val id = asInt(c["id"])
        val name = asText(c["name"]) ?: return@mapNotNull null
        ProfileCommunity(
            id = id,
            name = name,
            type = asText(c["type"]),
            role = asText(c["role"]),
            bannerUrl = asText(c["banner_url"]),
            memberCount = asInt(c["member_count"]),
        )
    }

    // Without a live map the card gets a default ProfileLive rather than null.
    val live = asMap(rel("live"))?.let {
        ProfileLive(
            isLive = asBool(it["is_live"]),
            title = asText(it["title"]),
            watchUrl = asText(it["watch_url"]),
        )
    } ?: ProfileLive()

    // A missing title becomes an empty string, and starts_in_seconds falls back to 0.
    val nextStream = asMap(rel("next_stream"))?.let {
        ProfileNextStream(
            title = asText(it["title"]).orEmpty(),
            category = asText(it["category"]),
            startsAtLocal = asText(it["starts_at_local"]),
            startsInSeconds = asLong(it["starts_in_seconds"]),
        )
    }

    // Nur mit mindestens einem Track.
    val trax = asMap(rel("trax"))?.let {
        // tracks given as the string "2" parses to 2 and keeps the section, while a non-numeric
        // value parses to 0 and drops it.
        ProfileTrax(tracks = asInt(it["tracks"]), apiUrl = asText(it["api_url"]))
    }?.takeIf { it.tracks > 0 }

    // present only checks that relation is non-null. A blank relation still sets present, while
    // relation becomes "none".
    return ProfileCard(
        present = rel("relation") != null,
        relation = asText(rel("relation")) ?: "none",
        isPrivate = asBool(rel("is_private")),
        verifiedType = asText(rel("verified_type")),
        memberSince = asText(rel("member_since")) ?: asText(rel("created_at")),
        counts = counts,
        canViewFollows = asBool(rel("can_view_follows"), true),
        canViewFriends = asBool(rel("can_view_friends"), true),
        visibility = vis,
        links = links,
        level = level,
        achievementsCount = asInt(rel("achievements_count")),
        games = games,
        universe = universe,
        communities = communities,
        live = live,
        nextStream = nextStream,
        trax = trax,
        profileUrl = asText(rel("profile_url")) ?: asText(rel("profileUrl")),
    )
}

/**
 * Numbers are truncated to Int first, so 0.5 counts as false. Strings accept only 1, 0, true or
 * false in any case, and anything else yields the default.
 */
private fun asBool(value: Any?, default: Boolean = false): Boolean = when (value) {
    is Boolean -> value
    is Number -> value.toInt() != 0
    is String -> when (value.trim().lowercase(Locale.ROOT)) {
        "1", "true" -> true
        "0", "false" -> false
        else -> default
    }
    else -> default
}

/**
 * Numeric strings are trimmed, parsed as Double and truncated toward zero, so " 12.9 " gives 12
 * and "-1.5" gives -1. Any other input gives the default.
 */
private fun asInt(value: Any?, default: Int = 0): Int {
    if (value is Number) return value.toInt()
    if (value is String) {
        value.trim().toDoubleOrNull()?.let { return it.toInt() }
    }
    return default
}

/**
 * Works like asInt but converts to Long, truncating fractions the same way.
 */
private fun asLong(value: Any?, default: Long = 0L): Long {
    if (value is Number) return value.toLong()
    if (value is String) {
        value.trim().toDoubleOrNull()?.let { return it.toLong() }
    }
    return default
}

/**
 * Anything other than a list, including null, becomes empty, so callers can map over it without
 * checks.
 */
private fun asList(value: Any?): List<*> = value as? List<*> ?: emptyList<Any?>()

/**
 * Returns null for anything that is not a map, which lets callers chain with ?.let and skip the
 * section.
 */
private fun asMap(value: Any?): Map<*, *>? = value as? Map<*, *>

// Leere Texte und der Text "null" gelten als fehlend.
private fun asText(value: Any?): String? {
    // Only strings are accepted and trimmed. A number such as 42 under label yields null rather
    // than "42".
    val s = (value as? String)?.trim() ?: return null
    return if (s.isNotBlank() && !s.equals("null", ignoreCase = true)) s else null
}

/**
 * Matching is exact after trimming, so a differently cased value such as Friends, or a missing
 * one, maps to public.
 */
private fun visibilityValue(value: Any?): String = when (asText(value)) {
    "private" -> "private"
    "friends" -> "friends"
    else -> "public"
}
