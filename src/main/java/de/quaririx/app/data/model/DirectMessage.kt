/*
 * Helpers that normalize media URLs to https, map titles and aliases to one fixed set of game-type
 * keys, and write or read game invites as a pipe-separated marker line inside message text.
 * Encoding and parsing share the WB_DM_GAME|1 layout and both pass types through
 * normalizeDMGameType.
 */
package de.quaririx.app.data.model

import java.util.Locale

internal fun dmAbsoluteMediaUrl(url: String?): String? {
    // Null, blank or the literal text null all yield null.
    val value = url?.trim()?.takeIf { it.isNotBlank() && !it.equals("null", ignoreCase = true) } ?: return null
    return when {
        value.startsWith("https://", ignoreCase = true) -> value
        value.startsWith("http://", ignoreCase = true) -> value.replaceFirst("http://", "https://", ignoreCase = true)
        value.startsWith("//") -> "https:$value"
        // Relative paths are prefixed with the media host and passed through server().
        value.startsWith("/") -> de.quaririx.app.data.remote.server("https://media-host.example$value")
        else -> de.quaririx.app.data.remote.server("https://media-host.example/$value")
    }
}

internal fun dmFirstNonBlank(vararg values: String?): String = values.firstOrNull { !it.isNullOrBlank() } ?: ""

fun dmGameTypeFromTitle(title: String): String {
    val text = title.lowercase(Locale.ROOT)
    return when {
        // Checks run in order, so "Draw 4 words" becomes connect_four because "4" matches first.
        text.contains("4") || text.contains("connect") || text.contains("rune") -> "connect_four"
        text.contains("draw") || text.contains("zeich") -> "draw_guess"
        text.contains("word") || text.contains("quiz") || text.contains("wave") -> "word_blitz"
        text.contains("emoji") -> "emoji_guess"
        text.contains("bingo") || text.contains("orbit") -> "community_bingo"
        text.contains("sound") -> "sound_guess"
        else -> "tic_tac_toe"
    }
}

// Marker line format: WB_DM_GAME|version|roomId|gameType|title
fun encodeDMGameInviteContent(invite: DMGameInvite): String {
    // Newlines are replaced so the title cannot break the marker line.
    val title = invite.title.ifBlank { "Spiel-Einladung" }.replace('\n', ' ').take(80)
    val type = normalizeDMGameType(invite.gameType)
    // Removing '|' here keeps the room from shifting the marker fields.
    val room = invite.roomId.filter { it.isLetterOrDigit() || it == '_' || it == '-' || it == ':' }.take(120)
    return "Spiel: $title\nWB_DM_GAME|1|$room|$type|$title"
}

/**
 * "Connect-Four" becomes connect_four once hyphens and spaces turn into underscores; unknown
 * values fall back to tic_tac_toe.
 */
fun normalizeDMGameType(value: String): String = when (value.lowercase(Locale.ROOT).replace("-", "_").replace(" ", "_")) {
    "tic_tac_toe", "ttt" -> "tic_tac_toe"
    "connect_four", "4_gewinnt", "rune_match", "connect4" -> "connect_four"
    "draw_guess", "draw", "malen", "zeichnen" -> "draw_guess"
    "sound_guess", "sound" -> "sound_guess"
    "emoji_guess", "emoji", "emoji_raten" -> "emoji_guess"
    "community_bingo", "bingo", "orbit_tap" -> "community_bingo"
    "word_blitz", "host_quiz", "wave_quiz", "word", "quiz" -> "word_blitz"
    else -> "tic_tac_toe"
}

internal fun parseDMGameInviteContent(content: String): DMGameInvite? {
    val marker = content.lineSequence().firstOrNull { it.startsWith("WB_DM_GAME|") } ?: return null
    // With limit 5, any '|' in the title stays inside parts[4].
    val parts = marker.split('|', limit = 5)
    // Only version 1 markers are accepted.
    if (parts.size < 5 || parts[1] != "1") return null
    val roomId = parts[2].trim()
    if (roomId.isBlank()) return null
    val title = parts[4].trim().ifBlank { "Spiel-Einladung" }
    return DMGameInvite(
        title = title,
        gameType = normalizeDMGameType(parts[3]),
        roomId = roomId,
    )
}
