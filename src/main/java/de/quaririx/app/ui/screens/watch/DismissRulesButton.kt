/*
 * Renders a text button labelled "Nicht jetzt" whose click calls the view model's
 * dismissCommunityJoinRules.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

@Composable
internal fun DismissRulesButton(viewModel: WatchViewModel) {
    TextButton(onClick = viewModel::dismissCommunityJoinRules) {
        Text("Nicht jetzt")
    }
}
