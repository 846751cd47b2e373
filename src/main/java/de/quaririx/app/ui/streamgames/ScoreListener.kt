package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import org.json.JSONObject

/** Applies a score update to the current session. */
internal suspend fun scoreListener(
    next: JSONObject?,
    sessionState: MutableState<StreamGameSession?>
) {
    // A null payload returns here and keeps the current session unchanged.
    val session = next?.toStreamGameSession() ?: return
    // Only the session is updated, the canvas is untouched.
    sessionState.value = session
}
