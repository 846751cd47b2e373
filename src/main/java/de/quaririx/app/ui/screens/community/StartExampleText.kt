/*
 * Provides one shared composable lambda that shows the localized start-example string as plain
 * Text with default styling.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object StartExampleText {
    val startExampleText: @Composable () -> Unit = {
        Text(
            text = androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.comscr_start_example)
        )
    }
}
