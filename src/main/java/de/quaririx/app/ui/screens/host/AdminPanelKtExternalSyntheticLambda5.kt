package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.streaming.StreamSession

/** Shared holder for several composable restart lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda5(
    val first: StreamSession,
    val second: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * All branches take the same StreamSession and Int. classId only picks the callee, and any
     * value above 2 calls hostUntermenueRecompose.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val i = classId
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (i) {
            0 -> adminPanelStatsRecompose(first, second, composer, intValue)
            1 -> adminPanelViewersRecompose(first, second, composer, intValue)
            2 -> adminPanelControlsRecompose(first, second, composer, intValue)
            else -> hostUntermenueRecompose(first, second, composer, intValue)
        }
    }
}
