/*
 * A no-argument action holding 26 values and passing all of them to createFirstAction,
 * createSecondAction or createThirdAction, as chosen by `$r8$classId`. The values include two
 * ShowWahl objects, a coroutine scope, a PegelMesser, two view models, a context, a callback and
 * many state holders.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import androidx.compose.runtime.MutableState
import de.quaririx.app.streaming.PegelMesser
import kotlinx.coroutines.CoroutineScope

/**
 * f$0 and f$5 are both ShowWahl, so swapping them compiles without a type error; f$24 is the
 * DjAufnahmeViewModel.
 */
class StreamSetupScreenExternalSyntheticLambda7(
    @JvmField val `f$0`: ShowWahl,
    @JvmField val `f$1`: CoroutineScope,
    @JvmField val `f$2`: MutableState<*>,
    @JvmField val `f$3`: MutableState<*>,
    @JvmField val `f$4`: PegelMesser,
    @JvmField val `f$5`: ShowWahl,
    @JvmField val `f$6`: FskShowViewModel,
    @JvmField val `f$7`: Context,
    @JvmField val `f$8`: MutableState<*>,
    @JvmField val `f$9`: MutableState<*>,
    @JvmField val `f$10`: MutableState<*>,
    @JvmField val `f$11`: MutableState<*>,
    @JvmField val `f$12`: MutableState<*>,
    @JvmField val `f$13`: MutableState<*>,
    @JvmField val `f$14`: Function5<*, *, *, *, *, *>,
    @JvmField val `f$15`: MutableState<*>,
    @JvmField val `f$16`: MutableState<*>,
    @JvmField val `f$17`: MutableState<*>,
    @JvmField val `f$18`: MutableState<*>,
    @JvmField val `f$19`: MutableState<*>,
    @JvmField val `f$20`: MutableState<*>,
    @JvmField val `f$21`: MutableState<*>,
    @JvmField val `f$22`: MutableState<*>,
    @JvmField val `f$23`: MutableState<*>,
    @JvmField val `f$24`: DjAufnahmeViewModel,
    @JvmField val `f$25`: MutableState<*>,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        // All three targets receive the same 26 fields in numeric order f$0 through f$25, so a
        // signature change has to be made in all three calls alike; values other than 0 and 1
        // reach createThirdAction.
        return when (`$r8$classId`) {
            0 -> createFirstAction(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`)
            1 -> createSecondAction(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`)
            else -> createThirdAction(`f$0`, `f$1`, `f$2`, `f$3`, `f$4`, `f$5`, `f$6`, `f$7`, `f$8`, `f$9`, `f$10`, `f$11`, `f$12`, `f$13`, `f$14`, `f$15`, `f$16`, `f$17`, `f$18`, `f$19`, `f$20`, `f$21`, `f$22`, `f$23`, `f$24`, `f$25`)
        }
    }
}
