/*
 * Renders a Schließen text button whose press calls communityRegelnWeg on the held view model.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/** Community-Regeln schließen. */
private class CommunityRegelnButton(
    private val vm: LiveErlebnisViewModel
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = { vm.communityRegelnWeg() }) {
            Text("Schließen")
        }
    }
}
