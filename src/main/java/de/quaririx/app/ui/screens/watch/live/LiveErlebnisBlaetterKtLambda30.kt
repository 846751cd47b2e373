package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

/** Dispatches to one of two sheet content bodies, selected by [classId]. */
class LiveErlebnisBlaetterKtLambda30(
    val viewModel: LiveErlebnisViewModel,
    val function: Function0<Any?>,
    val index: Int,
    val classId: Int
) : Function2<Composer, Int, Any?> {
    override fun invoke(composer: Composer, value: Int): Any? {
        // Only classId 0 selects sheetContent; every other value, including negatives, falls
        // through to sheetContentAlt.
        return when (classId) {
            0 -> sheetContent(viewModel, function, index, composer, value)
            else -> sheetContentAlt(viewModel, function, index, composer, value)
        }
    }
}
