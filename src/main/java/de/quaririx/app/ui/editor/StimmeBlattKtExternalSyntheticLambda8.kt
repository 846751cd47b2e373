package de.quaririx.app.ui.editor

import android.content.Context
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Captures ten values. Both branches pass them in the same order to two different bodies, so the
 * field order must match the parameters of both targets.
 */
class `StimmeBlattKt$$ExternalSyntheticLambda8`(
    action: Function0<*>,
    context: Context,
    firstHandler: Function1<*, *>,
    secondHandler: Function1<*, *>,
    state: MutableState<*>,
    steuerung: VideoSteuerung,
    longState: MutableLongState,
    observedState: State<*>,
    secondLongState: MutableLongState,
    thirdLongState: MutableLongState,
    classId: Int
) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = classId
    @JvmField val `f$0`: Function0<*> = action
    @JvmField val `f$1`: Context = context
    @JvmField val `f$2`: Function1<*, *> = firstHandler
    @JvmField val `f$3`: Function1<*, *> = secondHandler
    @JvmField val `f$4`: MutableState<*> = state
    @JvmField val `f$5`: VideoSteuerung = steuerung
    @JvmField val `f$6`: MutableLongState = longState
    @JvmField val `f$7`: State<*> = observedState
    @JvmField val `f$8`: MutableLongState = secondLongState
    @JvmField val `f$9`: MutableLongState = thirdLongState

    // Dispatches to the lambda body selected by the class id.
    override fun invoke(): Any? {
        // Any id other than 0 runs the `StimmeBlattKt$StimmeBlatt$6` body.
        when (`$r8$classId`) {
            0 -> {
                val action = `f$0`
                val handler = `f$3`
                val longState = `f$6`
                val observedState = `f$7`
                return `$r8$lambda$B0Q9bWuq4UdkppAq0uYsn0ORpdk`(action, `f$1`, `f$2`, handler, `f$4`, `f$5`,
                        longState, observedState, `f$8`, `f$9`)
            }
            else -> {
                val longState = `f$6`
                val observedState = `f$7`
                return `StimmeBlattKt$StimmeBlatt$6`.`$r8$lambda$Qc43pOZI3AKPUM5u7s5npSmSyVY`(`f$0`, `f$1`, `f$2`,
                        `f$3`, `f$4`, `f$5`, longState, observedState, `f$8`, `f$9`)
            }
        }
    }
}
