/*
 * Captures the data for one lazy list or grid builder and runs it once given a scope. classId 0
 * feeds WatchScreenGridItems a LazyGridScope, and classId 1 feeds UniverseScreenList a
 * LazyListScope.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.ui.screens.universe.UniverseScreenList
import java.io.Serializable
import kotlin.jvm.functions.Function1

class WatchScreenLambda3 : Function1<Any?, Any?> {
    // Selects which list builder the captured arguments are forwarded to.
    val classId: Int
    /**
     * Typed Serializable because it holds either a String or an ArrayList, and both implement that
     * interface.
     */
    val arg0: Serializable
    /**
     * Holds the MutableState for classId 0 or the Function1 for classId 1.
     */
    val arg2: Any?
    val arg1: Long

    constructor(arg0: String, arg2: Function1<*, *>, arg1: Long) {
        this.classId = 1
        this.arg0 = arg0
        this.arg2 = arg2
        this.arg1 = arg1
    }

    constructor(arg0: ArrayList<*>, arg1: Long, arg2: MutableState<*>) {
        this.classId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val scope = p1 as LazyGridScope
                WatchScreenGridItems(arg0 as ArrayList<*>, arg1, arg2 as MutableState<*>, scope)
            }
            else -> {
                val scope = p1 as LazyListScope
                UniverseScreenList(arg0 as String, arg2 as Function1<*, *>, arg1, scope)
            }
        }
    }
}
