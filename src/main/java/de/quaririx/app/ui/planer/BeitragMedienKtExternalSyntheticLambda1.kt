package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import de.quaririx.app.ui.screens.host.DuellTonKt
import de.quaririx.app.ui.screens.parental.ParentalControlsScreenKt
import de.quaririx.app.ui.screens.profile.ProfileScreenKt
import de.quaririx.app.ui.screens.wallet.ShopScreenKt
import java.io.File

/** Shared composable lambda; `$r8$classId` selects the body the call is forwarded to. */
class `BeitragMedienKt$$ExternalSyntheticLambda1` : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 3 have named branches, and any other value goes to ShopScreenKt.
     */
    @JvmField val `$r8$classId`: Int
    /**
     * These fields are untyped so one class can hold a File, String, ImageVector, Modifier or
     * List. Each branch casts them, so a wrong id fails with ClassCastException on invoke, not at
     * construction.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Long
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Int

    /**
     * Fixes id 0. Branch 0 needs f$0 to be a File and f$2 and f$3 to be functions.
     */
    constructor(file: File?, longValue: Long, function: Function2<*, *, *>?, secondFunction: Function0<*>?, number: Int) {
        `$r8$classId` = 0
        `f$0` = file
        `f$1` = longValue
        `f$2` = function
        `f$3` = secondFunction
        `f$4` = number
    }

    /**
     * With a caller-supplied id, f$0 must be a String, because every non-zero branch casts it that
     * way.
     */
    constructor(text: String?, secondValue: Any?, longValue: Long, thirdValue: Any?, number: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = text
        `f$2` = secondValue
        `f$1` = longValue
        `f$3` = thirdValue
        `f$4` = number
    }

    override fun invoke(first: Any?, second: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = first as Composer?
                val intValue = second as Int
                val file = `f$0` as File?
                val function = `f$2` as Function2<*, *, *>?
                val secondFunction = `f$3` as Function0<*>?
                val number = `f$4`
                BeitragMedienKt.`$r8$lambda$ppEg5gfo3jp2uQRTgQ2qXhVELDs`(file, `f$1`, function, secondFunction, number,
                    composer, intValue)
            }
            1 -> {
                val composer = first as Composer?
                val intValue = second as Int
                val function = `f$3` as Function0<*>?
                val number = `f$4`
                DuellTonKt.`$r8$lambda$KB7kMCIG_0CGU3YLN0Wcw7ceYbs`(`f$0` as String?, `f$2` as String?, `f$1`, function,
                    number, composer, intValue)
            }
            2 -> {
                val composer = first as Composer?
                val intValue = second as Int
                // Here f$3 is cast to a three-argument function, unlike the Function0 in branch 1.
                // The constructing site must pair the value with the matching id.
                val function = `f$3` as Function3<*, *, *, *>?
                val number = `f$4`
                ParentalControlsScreenKt.`$r8$lambda$sLVRdKFd9T3gGbbTdUgExdi95mk`(`f$0` as String?,
                    `f$2` as ImageVector?, `f$1`, function, number, composer, intValue)
            }
            3 -> {
                val composer = first as Composer?
                val intValue = second as Int
                // f$3 holds a Modifier in this branch and a List in the fallback.
                val modifier = `f$3` as Modifier?
                val number = `f$4`
                ProfileScreenKt.`$r8$lambda$Wx6TiSEk6Qn8Mfm6FSQlRZ3Fv_g`(`f$0` as String?, `f$2` as String?, `f$1`,
                    modifier, number, composer, intValue)
            }
            else -> {
                val composer = first as Composer?
                val intValue = second as Int
                val list = `f$3` as List<*>?
                val number = `f$4`
                ShopScreenKt.`$r8$lambda$BOAX47lz_zobVzRFgT7y1jZ7hWM`(`f$0` as String?, `f$2` as String?, `f$1`, list, number,
                    composer, intValue)
            }
        }
    }
}
