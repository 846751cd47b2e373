/*
 * Holds a composable that renders the shared DELETE_CONFIRM_TEXT constant from the profile package
 * as Text.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.screens.profile.DELETE_CONFIRM_TEXT

internal object ClipsFeedScreenLambda27 {
    @JvmField
    val lambda: @Composable () -> Unit = {
        Text(text = DELETE_CONFIRM_TEXT)
    }
}
