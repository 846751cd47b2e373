/*
 * Composes nothing, leaving any slot it fills empty.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composable

internal object HostStreamLambda33 {
    @Composable
    operator fun invoke() {
    }
}
