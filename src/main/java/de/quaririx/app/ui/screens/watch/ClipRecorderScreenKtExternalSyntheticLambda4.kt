/*
 * Binds a one-argument function and a ClipStyleState into a no-argument callback that passes both,
 * function first, to one of two ClipRecorderScreenKt functions.
 */
package de.quaririx.app.ui.screens.watch

class ClipRecorderScreenKtExternalSyntheticLambda4(
    function: Function1<*, *>,
    state: ClipStyleState,
    i: Int,
) : Function0<Any?> {
    // Selects which of the shared lambda bodies runs.
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: Function1<*, *> = function
    @JvmField val `f$1`: ClipStyleState = state

    override fun invoke(): Any? {
        // Id 0 runs the first target; every other id runs the second.
        when (`$r8$classId`) {
            0 -> {
                val state = `f$1`
                return ClipRecorderScreenKt.`$r8$lambda$vMq7wrKMN_O5Yi1v4xFcNx245ZM`(`f$0`, state)
            }
            else -> {
                val state = `f$1`
                return ClipRecorderScreenKt.`$r8$lambda$Qlk_iXw2meQQDMIMd6MMvI5t9xU`(`f$0`, state)
            }
        }
    }
}
