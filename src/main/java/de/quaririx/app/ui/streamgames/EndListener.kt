/*
 * Stores the session parsed from the end payload; a null payload or null parse leaves it
 * unchanged.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState
import org.json.JSONObject

internal fun endListener(
    next: JSONObject?,
    sessionState: MutableState<StreamGameSession?>,
) {
    next?.toStreamGameSession()?.also { sessionState.value = it }
}
