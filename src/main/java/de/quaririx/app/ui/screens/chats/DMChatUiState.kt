package de.quaririx.app.ui.screens.chats

import de.quaririx.app.data.model.CivInvite
import de.quaririx.app.data.model.DMMessage

/**
 * Gesamt-Zustand des DM-Chats.
 */
data class DMChatUiState(
    val messages: List<DMMessage> = emptyList(),
    val isLoading: Boolean = false,
    val error: String? = null,
    val isSending: Boolean = false,
    val typingUser: String? = null,
    val messageText: String = "",
    /** Aktives Spiel dieses DMs (null = keines). */
    val activeGame: ActiveDMGame? = null,
    /** True, wenn die Gegenseite online ist. */
    val partnerOnline: Boolean = false,
    /** True, wenn die Gegenseite die Nachrichten gelesen hat. */
    val partnerHatGelesen: Boolean = false,
    /** Ich habe diesen Nutzer blockiert; sperrt die Eingabe. */
    val ichBlockiere: Boolean = false,
    /** Der Server meldet den Chat als gesperrt; sperrt die Eingabe. */
    val serverBlockiert: Boolean = false,
    /** Block/Unblock-Aktion läuft gerade. */
    val blockAktionLaeuft: Boolean = false,
    /** Kurzer Feedback-Hinweis (z. B. nach Block/Unblock). */
    val hinweis: String? = null,
    /** CIV-Invites, indiziert nach ID. */
    val civInvites: Map<Int, CivInvite> = emptyMap(),
    /** IDs der CIV-Invites, für die gerade eine Aktion läuft. */
    val civInviteBusy: Set<Int> = emptySet(),
    /** Fehlertext je CIV-Invite. */
    val civInviteErrors: Map<Int, String> = emptyMap(),
    /** True, solange ein CIV-Invite gesendet wird. */
    val civInviteSending: Boolean = false,
    val civFeedback: CivInviteFeedback? = null,
) {
    /** True, wenn die Eingabe gesperrt ist (eigene Blockade oder Server-Sperre). */
    val eingabeGesperrt: Boolean get() = ichBlockiere || serverBlockiert
}
