package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Hosts the Compose lambda singletons used by DmMedienBlasen.kt.
 */
object `ComposableSingletons$DmMedienBlasenKt` {
    /**
     * Each key is a fixed integer the composer uses to identify this lambda's group, so keys must
     * stay distinct. With tracked = false, no recompose scope is recorded for this lambda.
     */
    internal val lambda_1: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -97047686,
        tracked = false,
        ComposableSingletonsDmMedienBlasen1::invoke,
    )

    internal val lambda_2: Function2<Composer, Int, Any?> = composableLambdaInstance(
        key = -970277528,
        tracked = false,
        ComposableSingletonsDmMedienBlasen2::invoke,
    )

    /**
     * Function3 lambdas take one leading argument, typed Any?, before the Composer and the change
     * flags.
     */
    internal val lambda_3: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = 303248011,
        tracked = false,
        ComposableSingletonsDmMedienBlasen3::invoke,
    )

    internal val lambda_4: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = 1780833588,
        tracked = false,
        ComposableSingletonsDmMedienBlasen4::invoke,
    )

    internal val lambda_5: Function3<Any?, Composer, Int, Any?> = composableLambdaInstance(
        key = -532966258,
        tracked = false,
        ComposableSingletonsDmMedienBlasen5::invoke,
    )
}
