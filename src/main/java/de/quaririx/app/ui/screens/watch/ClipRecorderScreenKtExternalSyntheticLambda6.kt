/*
 * Binds a one-argument function, a ClipStyleState and a string into a no-argument callback. Invoke
 * hands all three, unchanged and in that order, to one of three ClipRecorderScreenKt functions.
 */
package de.quaririx.app.ui.screens.watch

class ClipRecorderScreenKtExternalSyntheticLambda6(
    function: Function1<*, *>,
    state: ClipStyleState,
    s: String,
    i: Int,
) : Function0<Any?> {
    // Selects which of the shared lambda bodies runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Function1<*, *> = function
    @JvmField val `f$1`: ClipStyleState = state
    @JvmField val `f$2`: String = s

    override fun invoke(): Any? {
        // Ids 0 and 1 each have their own target; 2 and any other value, including negatives,
        // share the else target.
        when (`$r8$classId`) {
            0 -> {
                val state = `f$1`
                val s = `f$2`
                return ClipRecorderScreenKt.`$r8$lambda$KJmmr9rhJ_rcoMq2BXWX0tgpgbU`(`f$0`, state, s)
            }
            1 -> {
                val state = `f$1`
                val s = `f$2`
                return ClipRecorderScreenKt.`$r8$lambda$VI21P8x2Xbd1PRZD49r9RpJSTzI`(`f$0`, state, s)
            }
            else -> {
                val state = `f$1`
                val s = `f$2`
                return ClipRecorderScreenKt.`$r8$lambda$vxDNQXGoB9fa5XIoq6keoyw_U7o`(`f$0`, state, s)
            }
        }
    }
}
