package de.quaririx.app.konten

import kotlin.jvm.functions.Function0

/**
 * Calls one of two functions with the view model and the GeparktesKonto. A `$r8$classId` of 0
 * selects the first function, and every other value selects the second.
 */
class `KontenUiKt$$ExternalSyntheticLambda12` : Function0<Any?> {
    @JvmField val `f$1`: GeparktesKonto
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: KontenViewModel

    constructor(viewModel: KontenViewModel, konto: GeparktesKonto, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = viewModel
        this.`f$1` = konto
    }

    override operator fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> `$r8$lambda$_YhEwy_Z6JHnDroD_TrRBerfs9E`(`f$0`, `f$1`)
            else -> `KontenUiKt$KontenBlatt$4`.`$r8$lambda$apR6pIhbaRCqSN4oEHHWlmxGBqs`(`f$0`, `f$1`)
        }
    }
}
