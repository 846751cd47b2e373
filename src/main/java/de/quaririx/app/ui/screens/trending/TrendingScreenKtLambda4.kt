package de.quaririx.app.ui.screens.trending

// Dispatches to the parameterless lambda selected by [id].
class TrendingScreenKtLambda4(val id: Int) : Function0<Any?> {

    override fun invoke(): Any? {
        // Nothing is captured besides id, so two instances with the same id always do the same
        // thing. Every id outside 0 to 6 runs the last branch.
        return when (id) {
            0 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$71$lambda$70`()
            1 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$58$lambda$57`()
            2 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$61$lambda$60`()
            3 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$74$lambda$73`()
            4 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$99$lambda$98`()
            5 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$103`()
            6 -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$128$lambda$127$lambda$124`()
            else -> TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$68$lambda$67`()
        }
    }
}
