package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer

/** Shared holder for several composable restart lambdas; [classId] selects which one [invoke] runs. */
class AdminPanelKtExternalSyntheticLambda21(
    val first: String,
    val second: String,
    val third: Int,
    val classId: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * All four branches pass the same first, second and third arguments and differ only in the
     * function they call. Any classId above 2 runs the last one.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val i = classId
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (i) {
            0 -> {
                val s = second
                val i1 = third
                adminPanelLabelRecompose(first, s, i1, composer, intValue)
            }
            1 -> {
                val s = second
                val i1 = third
                hostStreamLabelRecompose(first, s, i1, composer, intValue)
            }
            2 -> {
                val s = second
                val i1 = third
                hostStreamBadgeRecompose(first, s, i1, composer, intValue)
            }
            else -> {
                val s = second
                val i1 = third
                streamSetupLabelRecompose(first, s, i1, composer, intValue)
            }
        }
    }
}
