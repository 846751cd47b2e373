package de.quaririx.app.ui.screens.trending

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class TrendingScreenKtLambda20(val liveStreams: Any?, val id: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val captured = liveStreams
        // Ids 0 to 2 expect a list and a LazyListScope. Any other id expects a
        // MutableState<String> and a String, and writes that String as the search query.
        return when (id) {
            0 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$50$lambda$109`(captured as List<*>?, p1 as LazyListScope?)
            1 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$102$lambda$101`(captured as List<*>?, p1 as LazyListScope?)
            2 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$106$lambda$105`(captured as List<*>?, p1 as LazyListScope?)
            else -> TrendingScreenSearchHeaderItem.updateSearchQuery(captured as MutableState<String>, p1 as String)
        }
    }
}
