/*
 * Adapts an index callback to a captured list. The Int passed to invoke goes first and the list
 * second, to WatchScreenIndexItem for classId 0 or to StreamFeedScreenIndexItem otherwise.
 */
package de.quaririx.app.ui.screens.watch

import kotlin.jvm.functions.Function1

class WatchScreenLambda33 : Function1<Any?, Any?> {
    // Selects which index handler the list is forwarded to.
    val classId: Int
    val arg0: List<*>

    constructor(arg0: List<*>, classId: Int) {
        this.classId = classId
        this.arg0 = arg0
    }

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> WatchScreenIndexItem(p1 as Int, arg0)
            else -> StreamFeedScreenIndexItem(p1 as Int, arg0)
        }
    }
}
