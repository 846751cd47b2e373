/*
 * Binds captured values to one of two one-argument targets. With classId 0, the String passed to
 * invoke becomes the last argument of WatchScreenCallback. With classId 1, a DisposableEffectScope
 * is handed to StreamWebViewPlayerEffect. The constructor used sets classId, so each instance
 * accepts only its matching argument type.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.functions.Function1

class WatchScreenLambda31 : Function1<Any?, Any?> {
    // Selects which function the captured arguments are forwarded to.
    val classId: Int
    /**
     * Holds a LifecycleOwner for classId 1 or a String for classId 0.
     */
    val arg0: Any?
    val arg1: Boolean
    val arg3: Any?
    val arg2: Any?

    constructor(arg0: LifecycleOwner, arg1: Boolean, arg3: MutableState<*>, arg2: MutableState<*>) {
        this.classId = 1
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg3 = arg3
        this.arg2 = arg2
    }

    constructor(arg0: String, arg1: Boolean, arg2: WatchViewModel, arg3: String) {
        this.classId = 0
        this.arg0 = arg0
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
    }

    override fun invoke(p1: Any?): Any? {
        return when (classId) {
            0 -> {
                val value = p1 as String
                WatchScreenCallback(arg0 as String, arg1, arg2 as WatchViewModel, arg3 as String, value)
            }
            else -> {
                val scope = p1 as DisposableEffectScope
                // arg3 is passed before arg2, mirroring the parameter order of the classId 1
                // constructor.
                StreamWebViewPlayerEffect(
                    arg0 as LifecycleOwner,
                    arg1,
                    arg3 as MutableState<*>,
                    arg2 as MutableState<*>,
                    scope
                )
            }
        }
    }
}
