/*
 * Holds a fixed composable that draws a white, 18 dp filled back arrow, whose accessibility
 * description is read from a string resource.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R

internal object BackToCommunityIcon {
    /**
     * Kept as a lambda value so callers can pass it straight into any composable slot; the
     * description is looked up each time it is composed.
     */
    internal val content: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = stringResource(R.string.commtable_to_community),
            modifier = Modifier.size(18.dp),
            tint = Color.White)
    }
}
