package de.quaririx.app.ui.screens.feed

import androidx.compose.runtime.Composer

class FeedScreenLambda7(
    val onSelect: (Any) -> Unit,
    val onNavigate: () -> Unit,
    val viewModel: FeedViewModel,
    val changedBits: Int,
    val changedBits2: Int,
    private val classId: Int,
) : Function2<Any, Any, Any?> {
    /**
     * classId 0 renders feedFilterBar, and any other value renders feedNavigation. Both get the
     * same arguments in the same order.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
    ): Any? =
        when (classId) {
            0 -> feedFilterBar(onSelect, onNavigate, viewModel, changedBits, changedBits2, p1 as Composer, p2 as Int)
            else -> feedNavigation(onSelect, onNavigate, viewModel, changedBits, changedBits2, p1 as Composer, p2 as Int)
        }
}
