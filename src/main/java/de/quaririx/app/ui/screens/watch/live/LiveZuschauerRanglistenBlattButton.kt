/*
 * Shows a "Schließen" text button whose click sets the shared purchase-tier state to null.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

import de.quaririx.app.data.remote.LiveBeschuetzerTier

@Suppress("unused")
internal class LiveZuschauerRanglistenBlattButton(private val kaufStufeDelegate: MutableState<LiveBeschuetzerTier?>) {
    @Composable
    operator fun invoke() {
        // remember keeps one click lambda across recompositions, and it writes to the state holder
        // passed in at construction.
        TextButton(
            remember { { kaufStufeDelegate.value = null } }
        ) { Text("Schließen") }
    }
}
