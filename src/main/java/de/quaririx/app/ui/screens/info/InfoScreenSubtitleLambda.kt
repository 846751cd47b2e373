package de.quaririx.app.ui.screens.info

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.trending.restartTrendingTitleSubtitle
import de.quaririx.app.ui.screens.wallet.restartShopTitleSubtitle
import de.quaririx.app.ui.screens.watch.live.restartLiveTitleSubtitle

class InfoScreenSubtitleLambda(
    private val title: String,
    private val subtitle: String,
    private val changed: Int,
    // Selects the screen whose composable this lambda restarts
    private val variant: Int
) : (Composer, Int) -> Any? {
    override fun invoke(composer: Composer, flags: Int): Any? {
        // Variants 0, 1 and 2 select info, trending and shop. Every other value, negatives
        // included, restarts the live composable. All targets get identical arguments.
        return when (variant) {
            0 -> restartInfoTitleSubtitle(title, subtitle, changed, composer, flags)
            1 -> restartTrendingTitleSubtitle(title, subtitle, changed, composer, flags)
            2 -> restartShopTitleSubtitle(title, subtitle, changed, composer, flags)
            else -> restartLiveTitleSubtitle(title, subtitle, changed, composer, flags)
        }
    }
}
