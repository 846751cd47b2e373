package de.quaririx.app.ui.screens.chats

import de.quaririx.app.ui.theme.BwText

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * The two-pane list pane's top-bar actions: the "New DM" button, so starting a
 * fresh DM still works while the detail pane is blank.
 */
@Composable
internal fun ChatsTwoPaneTopBarActions(viewModel: ChatsViewModel): @Composable (RowScope.() -> Unit) {
    return {
        // Only sets the view model's flag. This lambda renders no dialog itself, so the new-DM UI
        // appears wherever showNewDM is observed.
        IconButton(onClick = { viewModel.setShowNewDM(true) }) {
            Icon(
                Icons.Default.Add,
                contentDescription = "New conversation",
                tint = BwText,
            )
        }
    }
}
