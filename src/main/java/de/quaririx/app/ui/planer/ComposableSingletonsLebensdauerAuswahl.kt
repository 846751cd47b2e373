package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composable

/**
 * Wraps both unit labels once as untracked composable lambdas; their keys must stay distinct.
 */
internal object ComposableSingletonsLebensdauerAuswahl {
    internal val lambda_1: @Composable () -> Unit = lebensdauerAuswahlLambda1
    internal val lambda_2: @Composable () -> Unit = lebensdauerAuswahlLambda2
}
