package de.quaririx.app.ui.screens.trending

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class TrendingScreenKtLambda18(val id: Int, val onRefresh: Any?, val scopeDelegate: Any?) : Function0<Any?> {

    override fun invoke(): Any? {
        // The two captured fields change meaning with id: a callback and a creator for 0,
        // otherwise a coroutine scope and a state.
        return when (id) {
            0 -> {
                val creator = scopeDelegate as TrendingCreator?
                TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$87$lambda$84`(onRefresh as Function1<*, *>?, creator)
            }
            else -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$66$lambda$65$lambda$64`(onRefresh as CoroutineScope?, scopeDelegate as MutableState<*>?)
        }
    }
}
