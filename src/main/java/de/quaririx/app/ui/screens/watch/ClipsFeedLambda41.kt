/*
 * Emits no UI at all, so calling it leaves its slot empty.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

internal object ClipsFeedLambda41 {
    @Composable fun invoke() {
    }
}
