/*
 * Fetches the invite code over the session signaling and stores it, using "---" when there is no
 * response or no code field.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

internal suspend fun loadStreamInviteCode(session: StreamSession, inviteCode: MutableState<String>) {
    val data = session.signaling.getInviteCode()
    val code = data?.optString("code", "---") ?: "---"
    inviteCode.value = code
}
