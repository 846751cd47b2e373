package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer

// Dispatches to the composable content selected by classId.
class OrbitLiveEbeneBoxContentLambda(
    private val scope: BoxScope,
    private val text: String,
    private val size: Float,
    private val count: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
    /**
     * classId 0 draws the label and every other id draws the badge. Both get the same scope, text,
     * size and count.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> orbitLiveBoxLabel(scope, text, size, count, p1 as Composer, p2 as Int)
        else -> orbitLiveBoxBadge(scope, text, size, count, p1 as Composer, p2 as Int)
    }
}
