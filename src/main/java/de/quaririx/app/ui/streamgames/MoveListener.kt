/*
 * Stores the session parsed from the move payload; nothing changes when either is null.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal fun moveListener(
    next: JSONObject?,
    sessionState: MutableState<StreamGameSession?>,
) {
    next?.toStreamGameSession()?.also { sessionState.value = it }
}
