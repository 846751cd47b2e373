/*
 * Wraps one timeout duration label so it can be shown as plain Text.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class TimeoutMenuItemLabel(
    private val label: String
) {
    @Composable
    operator fun invoke() {
        Text(label)
    }
}
