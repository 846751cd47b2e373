/*
 * Groups the hour and day unit labels as shared composable lambdas.
 */
package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLebensdauerAuswahl {
    internal val stundenLabel: @Composable () -> Unit = lebensdauerStundenLabel
    internal val tageLabel: @Composable () -> Unit = lebensdauerTageLabel
}
