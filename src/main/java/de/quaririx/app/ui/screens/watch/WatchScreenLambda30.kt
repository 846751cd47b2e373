/*
 * Delays a call to WatchScreenHeader or ClipRecorderScreen until a Composer and an Int arrive.
 * Both functions receive the captured String, Function0 and Int in the same order.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

class WatchScreenLambda30 : Function2<Any?, Any?, Any?> {
    // Selects which composable the captured arguments are forwarded to.
    val classId: Int
    val arg0: String
    val arg1: Function0<*>
    /**
     * Passed after the callback and before the Composer in both branches.
     */
    val arg2: Int

    /**
     * classId comes from the caller: 0 picks WatchScreenHeader, and any other value picks
     * ClipRecorderScreen.
     */
    constructor(arg2: Int, classId: Int, arg0: String, arg1: Function0<*>) {
        this.classId = classId
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                WatchScreenHeader(arg0, arg1, arg2, composer, changed)
            }
            else -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                ClipRecorderScreen(arg0, arg1, arg2, composer, changed)
            }
        }
    }
}
