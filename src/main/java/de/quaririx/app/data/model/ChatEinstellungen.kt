/*
 * Holds per-chat settings: muting, pinning, notification tone, background and bubble style.
 */
package de.quaririx.app.data.model

/**
 * The defaults describe an unmuted, unpinned chat with no custom tone, background or bubble.
 */
data class ChatEinstellungen(
    // Stummschalten
    val stummNachrichten: Boolean = false,
    val stummAnrufe: Boolean = false,
    // Chat fixieren
    val fixiert: Boolean = false,
    // Benachrichtigungston
    val ton: String? = null,
    // Chat-Hintergrund
    val hintergrund: ChatHintergrund? = null,
    // Blasenstil
    val blase: String? = null
)
