/*
 * Draws the same white close icon as DmAbbrechenIcon, but described by R.string.kam_schliessen
 * instead.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object DmSchliessenIcon {
/**
 * Being an invoke operator, it is called as DmSchliessenIcon() within any composable.
 */
@Composable
internal operator fun invoke() {
    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.kam_schliessen), tint = Color.White)
}
}
