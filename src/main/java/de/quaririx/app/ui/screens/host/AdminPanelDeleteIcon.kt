/*
 * Draws a filled delete icon at a fixed 18dp size, tinted with the theme's bwDanger color.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwDanger

/**
 * The content description reuses the clipsfeed_delete string rather than an adminpanel one, so
 * changing that resource also changes what screen readers announce here.
 */
internal val AdminPanelDeleteIcon: @Composable () -> Unit = {
    Icon(
        Icons.Filled.Delete,
        contentDescription = stringResource(R.string.clipsfeed_delete),
        modifier = Modifier.size(18.dp),
        tint = bwDanger
    )
}
