/*
 * Shows a "Verwerfen" button that makes the view model discard the current lobby offer.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun LobbyAngebotVerwerfenButton(viewModel: BattleViewModel) {
    // The click lambda is remembered per viewModel, so recompositions reuse one instance.
    val onClick =
        remember(viewModel) {
            {
                viewModel.lobbyAngebotVerwerfen()
            }
        }
    TextButton(onClick = onClick) { Text("Verwerfen") }
}
