/*
 * Draws the filled Clear icon at 16 dp, tinted bwText2. The content description is null, so
 * accessibility services skip the icon, and any spoken label has to come from the element around
 * it.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun GamingProfileClearIcon() {
    Icon(
        imageVector = Icons.Filled.Clear,
        contentDescription = null,
        modifier = Modifier.size(16.dp),
        tint = bwText2
    )
}
