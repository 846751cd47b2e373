package de.quaririx.app.ui.screens.trending

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.community.CommunityScreenKt
import de.quaririx.app.ui.streamgames.NativeStreamGameOverlayKt
import de.quaririx.app.ui.streamgames.StreamGameSession

class TrendingScreenKtLambda21(
    val allGames: Any?,
    val showRow: Boolean,
    val dirty: Int,
    val dirty1: Int,
    val id: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each id reaches an unrelated target, and allGames is cast differently in each branch: a
        // list for 0, a String for 1, a StreamGameSession otherwise. showRow and both dirty masks
        // pass through unchanged.
        return when (id) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                TrendingScreenKt.`TrendingScreen$lambda$89$lambda$88$lambda$79$lambda$63$lambda$106$lambda$107`(allGames as List<*>?, showRow, dirty, dirty1, composer, changed)
            }
            1 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                CommunityScreenKt.recomposeCommunityItem(allGames as String?, showRow, dirty, dirty1, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                NativeStreamGameOverlayKt.recomposeNativeStreamGameOverlay(allGames as StreamGameSession?, showRow, dirty, dirty1, composer, changed)
            }
        }
    }
}
