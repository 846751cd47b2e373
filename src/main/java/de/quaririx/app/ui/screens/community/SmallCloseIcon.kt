/*
 * Draws an 18 dp filled close icon tinted with the tertiary text color.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
fun SmallCloseIcon() {
    Icon(
        imageVector = Icons.Filled.Close,
        contentDescription = null,
        modifier = Modifier.size(18.dp),
        tint = wbTextTertiary,
    )
}
