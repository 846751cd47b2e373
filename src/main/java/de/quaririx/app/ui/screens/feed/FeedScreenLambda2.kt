package de.quaririx.app.ui.screens.feed

import androidx.compose.runtime.Composer

class FeedScreenLambda2(
    val items: List<*>,
    val enabled: Boolean,
    val onClick: () -> Unit,
    val changedBits: Int,
    val changedBits2: Int,
    private val classId: Int,
) : Function2<Any, Any, Any?> {
    /**
     * classId 0 renders feedItemsList, and every other value, not just 1, renders
     * feedItemsEnabled.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
    ): Any? =
        when (classId) {
            0 -> feedItemsList(items, enabled, onClick, changedBits, changedBits2, p1 as Composer, p2 as Int)
            else -> feedItemsEnabled(items, enabled, onClick, changedBits, changedBits2, p1 as Composer, p2 as Int)
        }
}
