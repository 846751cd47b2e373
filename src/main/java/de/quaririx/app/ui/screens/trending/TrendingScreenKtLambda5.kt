package de.quaririx.app.ui.screens.trending

import androidx.compose.runtime.Composer

class TrendingScreenKtLambda5(val stream: TrendingStream?, val dirty1: Int, val id: Int) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val changed = p2 as Int
        // Both targets get the same stream and dirty1; id 0 goes to the TrendingStreamCard lambda,
        // every other id to the TrendingScreen one.
        return when (id) {
            0 -> TrendingScreenKt.`TrendingStreamCard$lambda$18`(stream, dirty1, composer, changed)
            else -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$83$lambda$82$lambda$81`(stream, dirty1, composer, changed)
        }
    }
}
