/*
 * Bold 13sp localized "your civ" label in the caller's color, with its own horizontal and vertical
 * padding.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun CivYourCivLabel(
    color: Color
) {
    // The padding is applied to the Text itself, so callers get this spacing without adding their
    // own.
    Text(
        stringResource(R.string.civhome_your_civ),
        color = color, fontSize = 13.sp, fontWeight = FontWeight.Bold,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    )
}
