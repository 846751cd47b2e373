package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * Button im Regel-Dialog: tritt der Community aus dem Stream heraus bei.
 */
@Composable
internal fun JoinCommunityButton(viewModel: WatchViewModel) {
    // Every click passes true; this button never passes false.
    TextButton(onClick = { viewModel.joinCommunityFromStream(true) }) {
        Text("Beitreten")
    }
}
