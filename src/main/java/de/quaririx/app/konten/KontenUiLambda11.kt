package de.quaririx.app.konten

import androidx.compose.runtime.Composer

import kotlin.jvm.functions.Function2

/**
 * Both branches get the same view model, the two ints, the Composer and the Int from p2; only the
 * called function differs. Any `$r8$classId` other than 0 takes the second branch.
 */
class `KontenUiKt$$ExternalSyntheticLambda11` : Function2<Any?, Any?, Any?> {
    @JvmField val `f$1`: Int
    @JvmField val `f$2`: Int
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: KontenViewModel

    constructor(viewModel: KontenViewModel, firstValue: Int, secondValue: Int, classId: Int) {
        this.`$r8$classId` = classId
        this.`f$0` = viewModel
        this.`f$1` = firstValue
        this.`f$2` = secondValue
    }

    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> `$r8$lambda$97PiKaamM_TRaMicrsoKnf0Ef4E`(
                `f$0`,
                `f$1`,
                `f$2`,
                p1 as Composer,
                (p2 as Int)
            )
            else -> `$r8$lambda$e28_USGdTcJMb2GXK_eF17NPLm0`(
                `f$0`,
                `f$1`,
                `f$2`,
                p1 as Composer,
                (p2 as Int)
            )
        }
    }
}
