/*
 * Replaces the session with the parsed pause payload, skipping null input or a null parse.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal fun pauseListener(
    next: JSONObject?,
    sessionState: MutableState<StreamGameSession?>,
) {
    next?.toStreamGameSession()?.also { sessionState.value = it }
}
