/*
 * Supplies a white 26 dp filled close icon as a stored composable lambda, with its accessibility
 * description read from the close string resource when composed.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

internal object CpCloseIcon {
    /**
     * The explicit white tint replaces the local content color that Icon would otherwise use, so
     * the icon looks the same on any surrounding surface.
     */
    val closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = stringResource(id = R.string.common_close),
            modifier = Modifier.size(26.dp),
            tint = Color.White
        )
    }
}
