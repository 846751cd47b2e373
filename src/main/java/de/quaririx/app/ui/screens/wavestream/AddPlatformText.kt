/*
 * Renders the add-platform explanatory text in white at 70% opacity, dimmer than the bold, fully
 * opaque title text.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun AddPlatformText() {
    Text(
        stringResource(R.string.wavestream_add_platform_text),
        color = Color.White.copy(alpha = 0.7f),
    )
}
