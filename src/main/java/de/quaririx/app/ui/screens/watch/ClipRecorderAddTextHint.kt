/*
 * Provides a composable lambda that renders the add-text string resource in white at 0.35 alpha,
 * dimmer than full-opacity text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

internal val ClipRecorderAddTextHint: @Composable (() -> Unit) = {
    Text(stringResource(R.string.cliprec_add_text), color = Color.White.copy(alpha = 0.35f))
}
