/*
 * Supplies a fixed "Clear" text as row content, callable only with a RowScope receiver.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ClearButtonLabel {
    @Composable
    fun RowScope.invoke() {
        Text("Clear")
    }
}
