/*
 * Closed set of invite outcomes: a success carrying a username, or a failure carrying text.
 */
package de.quaririx.app.ui.screens.chats

sealed interface CivInviteFeedback {
    data class Sent(val username: String) : CivInviteFeedback

    data class Failed(val text: String) : CivInviteFeedback
}
