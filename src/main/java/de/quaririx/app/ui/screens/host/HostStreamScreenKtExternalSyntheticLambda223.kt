/*
 * Turns a MutableState and a StreamSession into a three-argument callback. It casts its inputs to
 * String?, List and Int and hands them, after the session and the state, to one HostStreamScreenKt
 * function.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.StreamSession

class `HostStreamScreenKt$$ExternalSyntheticLambda223` : Function3<Any?, Any?, Any?, Any?> {
    @JvmField val `f$0`: StreamSession?
    @JvmField val `f$1`: MutableState<*>?

    constructor(mutableState: MutableState<*>?, streamSession: StreamSession?) {
        // The constructor takes the state first but stores the session in f$0, so invoke passes
        // the session before the state.
        this.`f$0` = streamSession
        this.`f$1` = mutableState
    }

    override fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any? {
        val str = obj as String?
        val list = obj2 as List<*>?
        val intValue = obj3 as Int
        return HostStreamScreenKt.`$r8$lambda$_W0gFYaBc4E6JzC6M_Xa0Bv_Pk8`(this.`f$0`, this.`f$1`, str, list, intValue)
    }
}
