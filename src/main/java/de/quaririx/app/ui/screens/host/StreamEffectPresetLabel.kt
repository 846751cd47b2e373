/*
 * Shows the localized send label for an effect preset, drawn bold at 11 sp.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
private fun StreamEffectPresetLabel(preset: HostStreamEffectPreset) {
    // The preset supplies only the colour; the text is the same string resource for every preset.
    Text(
        stringResource(R.string.hostscr_send),
        Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
        color = preset.color,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}
