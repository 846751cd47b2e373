/*
 * Holds two fixed icon lambdas, a 20 dp delete icon tinted bwText2 and an 18 dp white send icon,
 * each created once in the object and reused by any slot given it.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText2

internal object ComposableSingletonsDMVoiceKt {

/**
 * Both icons take their content description from string resources, so screen readers announce the
 * action although no text is drawn.
 */
internal val lambda1: @Composable (() -> Unit) = {
    Icon(
        Icons.Filled.Delete, contentDescription = stringResource(R.string.dmvoice_discard),
        modifier = Modifier.size(20.dp), tint = bwText2,
    )
}

/**
 * Fixed white tint, independent of the theme color used for the delete icon.
 */
internal val lambda2: @Composable (() -> Unit) = {
    Icon(
        Icons.AutoMirrored.Filled.Send, contentDescription = stringResource(R.string.dmvoice_send),
        modifier = Modifier.size(18.dp), tint = Color.White,
    )
}
}
