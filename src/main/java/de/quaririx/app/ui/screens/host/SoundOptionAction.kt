/*
 * A no-argument action that passes its held function and SoundOption to selectSound when
 * `$r8$classId` is 0 and to previewSound for any other value.
 */
package de.quaririx.app.ui.screens.host

class SoundOptionAction(
    @JvmField val `f$0`: Function1<*, *>,
    @JvmField val `f$1`: SoundOption,
    @JvmField val `$r8$classId`: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> selectSound(`f$0`, `f$1`)
            else -> previewSound(`f$0`, `f$1`)
        }
    }
}
