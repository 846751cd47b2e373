package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.planer.planerSwitchRecompose

/** Shared holder for two composable restart lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda22(
    val first: String,
    val second: Boolean,
    val third: Function1<*, *>,
    val fourth: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Both branches pass the same arguments in the same order and differ only in the callee. Any
     * classId other than 0 calls planerSwitchRecompose.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val function = third
                val i = fourth
                adminPanelSwitchRecompose(first, second, function, i, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                val function = third
                val i = fourth
                planerSwitchRecompose(first, second, function, i, composer, intValue)
            }
        }
    }
}
