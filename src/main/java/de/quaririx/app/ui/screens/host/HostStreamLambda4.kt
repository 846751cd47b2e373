/*
 * Composes nothing, so any slot it is passed to stays empty.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

internal object HostStreamLambda4 {
    @Composable
    operator fun invoke() {
    }
}
