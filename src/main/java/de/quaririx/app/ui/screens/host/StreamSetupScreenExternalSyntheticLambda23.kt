/*
 * A no-argument action that passes a held state and string to one of three setters.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

class StreamSetupScreenExternalSyntheticLambda23(
    @JvmField val `f$1`: MutableState<*>,
    @JvmField val `$r8$classId`: Int,
    @JvmField val `f$0`: String
) : Function0<Any?> {

    /**
     * Fixes the selector to 1, so objects built this way call setTitleFromStream.
     */
    constructor(mutableState: MutableState<*>, str: String) : this(mutableState, 1, str)

    override fun invoke(): Any? {
        // Each target gets the state f$1 first and the string f$0 second, and values other than 0
        // and 1 reach setCategory.
        return when (`$r8$classId`) {
            0 -> setStringState(`f$1`, `f$0`)
            1 -> HostStreamScreen19.setTitleFromStream(`f$1`, `f$0`)
            else -> HostTitelKategorieDialog3.setCategory(`f$1`, `f$0`)
        }
    }
}
