package de.quaririx.app.ui.screens.feed

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.screens.host.hostMenuItem
import de.quaririx.app.ui.screens.watch.live.liveLeisteFooter
import de.quaririx.app.ui.screens.watch.live.liveLeisteHeader

class FeedScreenLambda12(
    private val first: Int,
    private val second: Int,
    private val classId: Int,
) : Function2<Any, Any, Any?> {
    /**
     * first and second pass through unchanged. classId 0 to 2 each pick a composable, and every
     * other value renders liveLeisteFooter.
     */
    override fun invoke(
        p1: Any,
        p2: Any,
    ): Any? =
        when (classId) {
            0 -> feedSectionTitle(first, second, p1 as Composer, p2 as Int)
            1 -> hostMenuItem(first, second, p1 as Composer, p2 as Int)
            2 -> liveLeisteHeader(first, second, p1 as Composer, p2 as Int)
            else -> liveLeisteFooter(first, second, p1 as Composer, p2 as Int)
        }
}
