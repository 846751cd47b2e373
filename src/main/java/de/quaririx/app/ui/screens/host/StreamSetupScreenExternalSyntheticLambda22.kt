/*
 * Handles a Boolean change by handing it to onFlagChanged, together with a held coroutine scope,
 * context, view model, callback and many state holders.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class StreamSetupScreenExternalSyntheticLambda22(
    @JvmField val `f$0`: CoroutineScope,
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `f$3`: Context,
    @JvmField val `f$4`: Function5<*, *, *, *, *, *>,
    @JvmField val `f$5`: MutableState<*>,
    @JvmField val `f$6`: MutableState<*>,
    @JvmField val `f$7`: MutableState<*>,
    @JvmField val `f$8`: MutableState<*>,
    @JvmField val `f$9`: MutableState<*>,
    @JvmField val `f$10`: MutableState<*>,
    @JvmField val `f$11`: MutableState<*>,
    @JvmField val `f$12`: MutableState<*>,
    @JvmField val `f$13`: MutableState<*>,
    @JvmField val `f$14`: MutableState<*>,
    @JvmField val `f$15`: MutableState<*>,
    @JvmField val `f$16`: MutableState<*>,
    @JvmField val `f$17`: MutableState<*>,
    @JvmField val `f$18`: MutableState<*>,
    @JvmField val `f$19`: MutableState<*>,
    @JvmField val `f$2`: DjAufnahmeViewModel,
    @JvmField val `f$20`: MutableState<*>
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // The cast throws if the argument is null or not a Boolean.
        val booleanValue = p0 as Boolean
        // Arguments go in numeric field order, not constructor order: f$2 is the
        // DjAufnahmeViewModel taken as the 20th constructor parameter, yet it is passed third, and
        // the Boolean comes last.
        return onFlagChanged(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, booleanValue)
    }
}
