package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class TrendingScreenSearchHeaderItem(
    internal val searchQuery: MutableState<String>,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // 0x11 tests the 1 and 16 bits; the value 16 means 16 set and 1 clear, and only then is
        // skipping allowed.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                707861395,
                changed,
                -1,
                "de.quaririx.app.ui.screens.trending.TrendingScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TrendingScreen.kt:230)",
            )
        }
        val query = TrendingScreenKt.`TrendingScreen$lambda$1`(searchQuery)
        composer.startReplaceGroup(-2077798940)
        val state = searchQuery
        // The callback is built once and remembered, so the header gets the same instance on every
        // recomposition; Composer.Empty marks a slot that has not been filled yet.
        var remembered = composer.rememberedValue()
        if (remembered === Composer.Empty) {
            // Id 3 is the branch that writes the new text into searchQuery.
            remembered = TrendingScreenKtLambda20(state, 3)
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onQueryChange = remembered as Function1<String, Unit>
        composer.endReplaceGroup()
        TrendingScreenKt.TrendingHeader(query, onQueryChange, composer, 48)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }

    companion object {
        @JvmStatic
        fun updateSearchQuery(state: MutableState<String>, s: String): Unit {
            return `invoke$lambda$1$lambda$0`(state, s)
        }

        @JvmStatic
        private fun `invoke$lambda$1$lambda$0`(state: MutableState<String>, it: String): Unit {
            TrendingScreenKt.`TrendingScreen$lambda$2`(state, it)
            return Unit
        }
    }
}
