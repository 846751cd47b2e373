package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The icon is the whole content, sized 17.dp to match the keep content in
 * ClipRecorderKeepLabel.
 */
internal val ClipRecorderDeleteIcon: @Composable (RowScope.() -> Unit) = {
    Icon(Icons.Filled.Delete, null, modifier = Modifier.size(17.dp))
}
