package de.quaririx.app.ui.screens.trending

import androidx.compose.runtime.Composer

class TrendingScreenKtLambda11(val liveStreams: List<*>?, val selected: Int, val id: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        // All three targets receive the same captured list and selection; id only picks the
        // target, and every id above 1 reaches the last branch.
        return when (id) {
            0 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$50$lambda$49`(liveStreams, selected, composer, changed)
            1 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$50$lambda$110`(liveStreams, selected, composer, changed)
            else -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$106$lambda$104`(liveStreams, selected, composer, changed)
        }
    }
}
