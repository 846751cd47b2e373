/*
 * Supplies a parameterless composable slot whose invoke emits no UI at all.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composable

/* Compose lambda wrapper */
internal object ClipsFeedLambda17 : @Composable () -> Unit {
    @Composable
    override fun invoke() {
    }
}
