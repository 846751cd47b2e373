package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Hosts the Compose lambda singletons used by DmMedienBlasen.kt.
 */
object ComposableSingletonsDmMedienBlasen {
    /**
     * Each lambda is built once, so every use gets the same instance.
     */
    internal val lambda_1: @Composable () -> Unit = { DmSchliessenIcon() }

    internal val lambda_2: @Composable () -> Unit = { DmAbbrechenIcon() }

    /**
     * RowScope lambdas take the row as receiver, for button bodies.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        val zeile = this
        with(DmOriginalVerwendenText) { zeile.invoke() }
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        val zeile = this
        with(DmVerwerfenText) { zeile.invoke() }
    }

    internal val lambda_5: @Composable RowScope.() -> Unit = {
        val zeile = this
        with(ComposableSingletonsDmMedienBlasenKt5) { zeile.invoke() }
    }
}
