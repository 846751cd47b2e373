/*
 * Holds one chat message as an immutable value. Only the username, display name, text and
 * timestamp are required; every badge, fan-system, history, host and system field has a default of
 * null, 0, false or "all", so a plain message needs just those four arguments.
 */
package de.quaririx.app.streaming

/**
 * As a data class it compares by every constructor field, so two messages with the same text but
 * different badges are unequal, and copy() can change single fields.
 */
data class ChatMessage(
    val username: String,
    val displayName: String,
    val message: String,
    val timestamp: Long,
    val avatarUrl: String? = null,
    val role: String? = null,
    val subTier: String? = null,

    // ── Badges & Cosmetics ─────────────────────────────────────────────────
    val cosmeticIcon: String? = null,
    val giftBadge: String? = null,
    val level: Int = 0,
    val chatBadgeMode: String = "all",

    // ── Fan system ─────────────────────────────────────────────────────────
    val schenkerLevel: Int = 0,
    val schenkerBadge: String? = null,
    val guardianBadge: String? = null,
    val clanTag: String? = null,
    val whaleBadge: String? = null,
    val civilization: String? = null,
    val battleFrom: String? = null,

    // ── History tag + premium tier label ───────────────────────────────────
    val isHistory: Boolean = false,
    val premiumTier: String? = null,

    // ── Fan-System ─────────────────────────────────────────────────────────
    val isHost: Boolean = false,
    val streamGiftRank: Int = 0,
    val fanLevel: Int = 0,
    val superFan: Boolean = false,
    val beschuetzer: Boolean = false,
    val guardianTier: String? = null,
    val streamRolle: String? = null,

    val systemKind: String? = null
)
