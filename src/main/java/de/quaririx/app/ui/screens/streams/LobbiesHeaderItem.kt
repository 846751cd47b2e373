/*
 * Draws the header row of the lobby list, with a bold white title from string resources on one
 * side and a close button on the other. The button writes false into the shared flyout flag, so
 * the flyout can be closed from inside its own content.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
fun LazyItemScope.LobbiesHeaderItem(showLobbyFlyout: MutableState<Boolean>) {
    // SpaceBetween pushes the title and the close button to opposite edges of the full-width row.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(R.string.streams_lobbies),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
        IconButton(onClick = { showLobbyFlyout.value = false }) {
            // The content description comes from a string resource, so screen readers announce the
            // button in the app's language.
            Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.close), tint = Color.White)
        }
    }
}
