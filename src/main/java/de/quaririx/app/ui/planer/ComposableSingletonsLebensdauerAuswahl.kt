package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Wraps both unit labels once as untracked composable lambdas; their keys must stay distinct.
 */
internal object `ComposableSingletons$LebensdauerAuswahlKt` {
    internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(1952040644, false,
            lebensdauerAuswahlLambda1)
    internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(-715971141, false,
            lebensdauerAuswahlLambda2)
}
