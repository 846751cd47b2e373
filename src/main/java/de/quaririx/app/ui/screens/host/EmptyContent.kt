/*
 * A composable that emits nothing, for places where a composable must be supplied.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

internal object EmptyContent {
    @Composable
    fun invoke() {
    }
}
