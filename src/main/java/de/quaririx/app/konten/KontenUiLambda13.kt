package de.quaririx.app.konten

import androidx.compose.runtime.MutableState

import kotlin.jvm.functions.Function0

/**
 * Passes the GeparktesKonto and the MutableState to one of two functions. A `$r8$classId` of 0
 * selects the first function, and every other value selects the second.
 */
class `KontenUiKt$$ExternalSyntheticLambda13` : Function0<Any?> {
    @JvmField val `f$0`: GeparktesKonto
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$1`: MutableState<*>

    constructor(konto: GeparktesKonto, offen: MutableState<*>, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = konto
        this.`f$1` = offen
    }

    override operator fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> `$r8$lambda$0cWMto9xpxydYGdjPsVxgQcamZc`(`f$0`, `f$1`)
            else -> `KontenUiKt$KontenBlatt$4`.`$r8$lambda$VcwTjH_frQ1Rivqb0X8P2EQL7nA`(`f$0`, `f$1`)
        }
    }
}
