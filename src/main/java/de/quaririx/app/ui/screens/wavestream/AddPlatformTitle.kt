/*
 * Shows the add-platform heading as bold, fully opaque white text from a string resource, with no
 * size or modifier set.
 */
package de.quaririx.app.ui.screens.wavestream

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R

@Composable
internal fun AddPlatformTitle() {
    Text(stringResource(R.string.wavestream_add_platform), color = Color.White, fontWeight = FontWeight.Bold)
}
