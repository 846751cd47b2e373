/*
 * Shows a fixed, non-localized "h" hour suffix in bwText2, with 8 dp of end padding to keep it
 * apart from the next element.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfileHourUnitText() {
    Text("h", color = bwText2, modifier = Modifier.padding(end = 8.dp))
}
