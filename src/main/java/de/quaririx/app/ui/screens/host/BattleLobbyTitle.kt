/*
 * Renders the lobby title string resource as white text; size and weight come from the surrounding
 * text style.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

@Composable
internal fun BattleLobbyTitle() {
    Text(
        stringResource(R.string.blobby_other_lobby_title),
        color = Color.White
    )
}
