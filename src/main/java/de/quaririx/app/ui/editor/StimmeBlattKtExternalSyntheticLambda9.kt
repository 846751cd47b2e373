/*
 * Holds nine captured values and, when invoked with a composer and an int, forwards them to one of
 * two composable functions chosen by `$r8$classId`. Each constructor fixes the id: the
 * String/CallType form sets 1 and the TonEinstellung/VideoSteuerung form sets 0. Both forms share
 * the same loosely typed fields, so invoke casts each field back to the type its branch expects.
 */
package de.quaririx.app.ui.editor

import androidx.compose.runtime.Composer
import de.quaririx.app.editor.TonEinstellung
import de.quaririx.app.ui.screens.call.CallType
import de.quaririx.app.ui.screens.call.`$r8$lambda$p54XvxQCdVP0JV4iiASyTqm3ue0`

class `StimmeBlattKt$$ExternalSyntheticLambda9` : Function2<Any?, Any?, Any?> {
    /**
     * Value 0 selects the first branch, and any other value, including the 1 set by the first
     * constructor, selects the else branch.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Holds a String for id 1 and a TonEinstellung for id 0.
     */
    @JvmField val `f$1`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$2`: Long
    @JvmField val `f$0`: Boolean
    @JvmField val `f$6`: Function0<*>
    /**
     * Typed as Function so it can hold a Function0 for id 1 or a Function1 for id 0.
     */
    @JvmField val `f$4`: Function<*>
    @JvmField val `f$5`: Function<*>
    @JvmField val `f$7`: Int
    @JvmField val `f$8`: Int

    /**
     * The actions are stored out of name order (firstAction in `f$6`, secondAction in `f$4`).
     * Invoke passes `f$6`, `f$4`, `f$5` in that order, so the target still receives them in
     * constructor order.
     */
    constructor(s: String, type: CallType, time: Long, flag: Boolean, firstAction: Function0<*>,
            secondAction: Function0<*>, thirdAction: Function0<*>, changed: Int, defaults: Int) {
        `$r8$classId` = 1
        `f$1` = s
        `f$3` = type
        `f$2` = time
        `f$0` = flag
        `f$6` = firstAction
        `f$4` = secondAction
        `f$5` = thirdAction
        `f$7` = changed
        `f$8` = defaults
    }

    constructor(flag: Boolean, einstellung: TonEinstellung, time: Long, steuerung: VideoSteuerung,
            firstHandler: Function1<*, *>, secondHandler: Function1<*, *>, action: Function0<*>, changed: Int,
            defaults: Int) {
        `$r8$classId` = 0
        `f$0` = flag
        `f$1` = einstellung
        `f$2` = time
        `f$3` = steuerung
        `f$4` = firstHandler
        `f$5` = secondHandler
        `f$6` = action
        `f$7` = changed
        `f$8` = defaults
    }

    // Dispatches to the composable lambda body selected by the class id.
    override fun invoke(first: Any?, second: Any?): Any? {
        // The composer and int arguments are always appended after the nine captured values.
        when (`$r8$classId`) {
            0 -> {
                // The second argument must be a non-null Int, and the casts hold only for values
                // stored by the matching constructor.
                val composer = first as Composer?
                val intValue = second as Int
                val einstellung = `f$1` as TonEinstellung?
                val handler = `f$4` as Function1<*, *>?
                val action = `f$6`
                val changed = `f$7`
                val defaults = `f$8`
                return `$r8$lambda$GYWetVKTnPlbo_yrE_ar3kalQr0`(`f$0`, einstellung, `f$2`,
                        `f$3` as VideoSteuerung?, handler, `f$5` as Function1<*, *>?, action, changed, defaults,
                        composer, intValue)
            }
            else -> {
                val composer = first as Composer?
                val intValue = second as Int
                val s = `f$1` as String?
                val changed = `f$7`
                val defaults = `f$8`
                return `$r8$lambda$p54XvxQCdVP0JV4iiASyTqm3ue0`(s, `f$3` as CallType?, `f$2`, `f$0`, `f$6`,
                        `f$4` as Function0<*>?, `f$5` as Function0<*>?, changed, defaults, composer, intValue)
            }
        }
    }
}
