/*
 * Builds the reload button content: a Refresh icon, a spacer and the localized reload text, laid
 * out in the caller's Row and tinted WavePurple.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.R

internal object ComposableSingletonsStreamFeedScreenKt20 {
    /**
     * The 14dp icon sits next to 13sp text with a 4dp gap; icon and text share WavePurple, so both
     * change color together if that value changes.
     */
    val reloadLabel: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.Refresh, null, Modifier.size(14.dp), WavePurple)
        Spacer(Modifier.width(4.dp))
        Text(stringResource(R.string.sfeed_reload), color = WavePurple, fontSize = 13.sp)
    }
}
