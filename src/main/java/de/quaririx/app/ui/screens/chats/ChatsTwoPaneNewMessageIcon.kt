/*
 * Draws the accent-tinted edit icon for the two-pane chats layout. The object is private to this
 * file, and calling it like a function composes the icon.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.BwAccent

private object ChatsTwoPaneNewMessageIcon {
    @Composable
    operator fun invoke() {
        Icon(Icons.Filled.Edit, contentDescription = stringResource(R.string.chats2pane_new_message), tint = BwAccent)
    }
}
