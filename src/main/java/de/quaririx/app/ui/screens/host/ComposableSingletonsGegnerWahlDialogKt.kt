/*
 * Keeps six composable lambdas as object-level instances, each wrapped by composableLambdaInstance
 * with a fixed integer key and the tracked flag set to false.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$GegnerWahlDialogKt` {
    /**
     * The first two take only a Composer and change flags, so they fit slots that have no
     * receiver.
     */
    internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(-56622193, false, `ComposableSingletons$GegnerWahlDialogKt$1`)

    internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(-548938910, false, `ComposableSingletons$GegnerWahlDialogKt$2`)

    /**
     * These four take a RowScope receiver first, which matches row-based slots such as button
     * content.
     */
    internal val lambda_3: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-987315524, false, `ComposableSingletons$GegnerWahlDialogKt$3`)

    internal val lambda_4: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(1717229408, false, `ComposableSingletons$GegnerWahlDialogKt$4`)

    internal val lambda_5: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(638333591, false, `ComposableSingletons$GegnerWahlDialogKt$5`)

    internal val lambda_6: Function3<RowScope, Composer, Int, Any?> = composableLambdaInstance(-1517793832, false, `ComposableSingletons$GegnerWahlDialogKt$6`)
}
