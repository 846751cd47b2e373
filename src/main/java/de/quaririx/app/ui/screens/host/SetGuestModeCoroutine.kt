package de.quaririx.app.ui.screens.host

import de.quaririx.app.streaming.StreamSession

/** Switches guest mode through the session's signaling. */
internal suspend fun setGuestModeCoroutine(
    session: StreamSession,
    enabled: Boolean,
) {
    // Only forwards the flag. The local toggle state is not changed here.
    session.signaling.setGuestMode(enabled)
}
