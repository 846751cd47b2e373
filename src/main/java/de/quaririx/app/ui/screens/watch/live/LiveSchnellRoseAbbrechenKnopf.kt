/*
 * Renders a text button that closes the confirmation prompt by setting the caller's shared frage
 * state to false, without sending anything.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

/** Knopf, der die Rueckfrage schliesst, ohne zu senden. */
class LiveSchnellRoseAbbrechenKnopf(
    private val frage: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Remembered without keys, so the lambda captured on first composition keeps writing to
        // that first frage state.
        val onClick = remember { {
            frage.value = false
        } }
        TextButton(
            onClick = onClick,
            content = ComposableSingletonsLiveErlebnisLeisteKt.abbrechenText,
        )
    }
}
