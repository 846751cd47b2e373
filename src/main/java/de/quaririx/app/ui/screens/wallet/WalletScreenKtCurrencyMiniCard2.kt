package de.quaririx.app.ui.screens.wallet

import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

// Hilfsklasse 2: Tooltip-Schaltfläche der CurrencyMiniCard
internal class WalletScreenKtCurrencyMiniCard2(
    @JvmField val showTooltip: MutableState<Boolean>?,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o: Any?, o1: Any?): Any? {
        // Accepts any Number for the flags and converts it to Int before calling the typed
        // overload.
        invoke(o as Composer, (o1 as Number).toInt())
        return Unit
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(composer: Composer, i: Int) {
        // When the low two bits equal 2 and the composer allows skipping, the whole body is
        // skipped, tracing included.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -682932651, i, -1,
                "de.quaririx.app.ui.screens.wallet.CurrencyMiniCard.<anonymous> (WalletScreen.kt:737)"
            )
        }
        // Must stay paired with endReplaceGroup below so the remembered click lambda keeps its
        // slot across recompositions.
        composer.startReplaceGroup(-1418653219)
        val state = showTooltip
        var o = composer.rememberedValue()
        // Klick-Lambda nur einmal anlegen und merken
        if (o === Composer.Empty) {
            // Id 2 routes to hideTooltip, so this button closes the tooltip.
            o = WalletScreenKtExternalSyntheticLambda1(state, 2)
            composer.updateRememberedValue(o)
        }
        val function = o as Function0<*>
        composer.endReplaceGroup()
        CardKt.TextButton(
            function, null, false, null, null, null,
            ComposableSingletonsWalletScreenKt.lambda11, composer, 805306374, 510
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        @JvmStatic
        fun hideTooltip(state: MutableState<*>?): Unit {
            return setTooltipHidden(state)
        }

        /**
         * Always writes false; this path never opens the tooltip.
         */
        private fun setTooltipHidden(state: MutableState<*>?): Unit {
            WalletScreenKt.setCurrencyMiniCardTooltip(state, false)
            return Unit
        }
    }
}
