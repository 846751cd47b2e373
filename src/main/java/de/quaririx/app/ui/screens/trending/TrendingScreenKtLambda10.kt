package de.quaririx.app.ui.screens.trending

import androidx.compose.runtime.Composer

class TrendingScreenKtLambda10(val index: Int, val id: Int, val i: Any?) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Id 0 reads the captured value as a TrendingCreator, any other id as a TrendingTopic; a
        // mismatched value fails the cast.
        return when (id) {
            0 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$59$lambda$47$lambda$46`(i as TrendingCreator?, index, composer, changed)
            else -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$62$lambda$55$lambda$54`(i as TrendingTopic?, index, composer, changed)
        }
    }
}
