/*
 * Passes a Context and a Boolean State, plus either a DisposableEffectScope for id 0 or a Boolean
 * for any other id, to one of two functions. The argument must match the id or the cast throws.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State

// Shared lambda class; classId selects which body runs.
class HostStreamScreenLambda141(
    @JvmField val hostCtx: Context,
    @JvmField val fullscreen: State<Boolean>,
    @JvmField val classId: Int
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        return when (classId) {
            0 -> hostStreamLambda20(hostCtx, fullscreen, arg as DisposableEffectScope)
            else -> hintergrundBlattLambda3(hostCtx, fullscreen, arg as Boolean)
        }
    }
}
