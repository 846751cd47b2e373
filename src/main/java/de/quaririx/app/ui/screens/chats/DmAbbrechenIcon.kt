/*
 * Draws a white close icon whose accessibility description comes from R.string.common_cancel.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal object DmAbbrechenIcon {
/**
 * The invoke operator lets callers write DmAbbrechenIcon() as if it were a composable function.
 */
@Composable
internal operator fun invoke() {
    Icon(Icons.Filled.Close, contentDescription = stringResource(R.string.common_cancel), tint = Color.White)
}
}
