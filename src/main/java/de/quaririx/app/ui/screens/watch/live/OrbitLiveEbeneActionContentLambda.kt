package de.quaririx.app.ui.screens.watch.live

import androidx.compose.runtime.Composer

// Dispatches to the composable content selected by classId.
class OrbitLiveEbeneActionContentLambda(
    private val index: Int,
    private val classId: Int,
    private val action: () -> Any?,
) : Function2<Any?, Any?, Any?> {
    /**
     * p1 must be the Composer and p2 an Int, or the casts throw. Every id above 4 renders the
     * orbit footer.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (classId) {
        0 -> orbitLiveButtonContent(action, index, p1 as Composer, p2 as Int)
        1 -> giftGameButtonContent(action, index, p1 as Composer, p2 as Int)
        2 -> giftGameHeaderContent(action, index, p1 as Composer, p2 as Int)
        3 -> giftGameFooterContent(action, index, p1 as Composer, p2 as Int)
        4 -> orbitLiveHeaderContent(action, index, p1 as Composer, p2 as Int)
        else -> orbitLiveFooterContent(action, index, p1 as Composer, p2 as Int)
    }
}
