/*
 * Label content for a row-based button slot, styled quieter than the other labels here.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * It is not bold, and it uses white at 55% alpha rather than an opaque color.
 */
val streamSetupCancelLabel: @Composable() (RowScope.() -> Unit) = {
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(id = de.quaririx.app.R.string.streamsetup_cancel),
        color = androidx.compose.ui.graphics.Color.White.copy(
            alpha = 0.55f
        )
    )
}
