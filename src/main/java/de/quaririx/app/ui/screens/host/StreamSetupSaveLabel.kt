/*
 * Bold save label for a row-based button slot, colored with SetupRed.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * stringResource resolves the text during composition, so it follows the current locale
 * configuration.
 */
val streamSetupSaveLabel: @Composable() (RowScope.() -> Unit) = {
    androidx.compose.material3.Text(
        text = androidx.compose.ui.res.stringResource(id = de.quaririx.app.R.string.streamsetup_save),
        color = SetupRed,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
    )
}
