package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Synthetic lambda shared by two call sites; $r8$classId selects which body runs.
class `ProfileScreenKt$$ExternalSyntheticLambda0` : Function2<Any?, Any?, Any?> {
    /**
     * 0 selects the AppDesignOption body and only the first constructor sets it; 1 selects the
     * MyProfileCardViewModel body and only the second constructor sets it.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * Typed Any? because the first constructor stores an AppDesignOption here and the second a
     * Function0. invoke casts it back according to classId.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Int
    @JvmField val `f$4`: Int

    constructor(option: AppDesignOption?, z: Boolean, modifier: Modifier?, i: Int, i1: Int) {
        `$r8$classId` = 0
        `f$0` = option
        `f$1` = z
        `f$2` = modifier
        `f$3` = i
        `f$4` = i1
    }

    constructor(z: Boolean, function: Function0<*>?, model: MyProfileCardViewModel?, i: Int, i1: Int) {
        `$r8$classId` = 1
        `f$1` = z
        `f$0` = function
        `f$2` = model
        `f$3` = i
        `f$4` = i1
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                // o1 is unboxed to a non-null Int, so a null or non-Int second argument throws.
                val composer = o as Composer?
                val intValue = o1 as Int
                val i = `f$3`
                val i1 = `f$4`
                ProfileScreenKt.`$r8$lambda$GbusRmi_cx8R0ZEsNq_qzYGerU8`(`f$0` as AppDesignOption?, `f$1`,
                    `f$2` as Modifier?, i, i1, composer, intValue)
            }
            else -> {
                // Every classId other than 0 lands here.
                val composer = o as Composer?
                val intValue = o1 as Int
                val function = `f$0` as Function0<*>?
                val i = `f$3`
                val i1 = `f$4`
                ProfileLinksSettingsKt.`$r8$lambda$cWXLTkKdEzX5jXs3BepPIlMH5Lg`(`f$1`, function,
                    `f$2` as MyProfileCardViewModel?, i, i1, composer, intValue)
            }
        }
    }
}
