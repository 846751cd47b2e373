package de.quaririx.app.ui.screens.trending

// Dispatches to the single-argument lambda selected by [id].
class TrendingScreenKtLambda0(val id: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Ids 0 to 4 each expect a fixed argument type; any other id falls through to the last
        // branch, which casts the argument to Int?.
        return when (id) {
            0 -> TrendingScreenKt.`TrendingStreamCard$lambda$16`(p1 as TrendingStream?)
            1 -> TrendingScreenKt.`TrendingTopicCard$lambda$23`(p1 as TrendingTopic?)
            2 -> TrendingScreenKt.`TrendingCreatorCard$lambda$32`(p1 as TrendingCreator?)
            3 -> TrendingScreen3.`TrendingScreen$lambda$89$lambda$88$lambda$83$lambda$82`(p1 as TrendingStream?)
            4 -> TrendingScreen3.`TrendingScreen$lambda$89$lambda$88$lambda$87$lambda$86`(p1 as TrendingCreator?)
            else -> TrendingScreenIndexItem.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$50`(p1 as Int?)
        }
    }
}
