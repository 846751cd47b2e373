/*
 * Stores the given text in hinweisState, overwriting any earlier message.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

internal fun errorListener(
    text: String,
    hinweisState: MutableState<String?>,
) {
    hinweisState.value = text
}
