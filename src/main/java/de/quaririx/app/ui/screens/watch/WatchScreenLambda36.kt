/*
 * Defers one of two calls on a captured Function0 until invoke is called with no arguments.
 * classId 0 runs WatchScreenDismiss, and any other id runs ClipsFeedScreenRefresh.
 */
package de.quaririx.app.ui.screens.watch

import kotlin.jvm.functions.Function0

class WatchScreenLambda36 : Function0<Any?> {
    // Selects which function the captured callback is forwarded to.
    val classId: Int
    val arg0: Function0<*>

    constructor(classId: Int, arg0: Function0<*>) {
        this.classId = classId
        this.arg0 = arg0
    }

    override fun invoke(): Any? {
        return when (classId) {
            0 -> WatchScreenDismiss(arg0)
            else -> ClipsFeedScreenRefresh(arg0)
        }
    }
}
