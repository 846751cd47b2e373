/*
 * Passes a held state and the argument to onTextChanged, buildList or onNameChanged, chosen by
 * `$r8$classId`.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

class StreamSetupScreenExternalSyntheticLambda6(
    @JvmField val `f$0`: MutableState<*>,
    @JvmField val `$r8$classId`: Int
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // 1 expects a LazyListScope, and every other value expects a String; a mismatched argument
        // throws ClassCastException.
        return when (`$r8$classId`) {
            0 -> onTextChanged(`f$0`, obj as String)
            1 -> buildList(`f$0`, obj as LazyListScope)
            else -> onNameChanged(`f$0`, obj as String)
        }
    }
}
