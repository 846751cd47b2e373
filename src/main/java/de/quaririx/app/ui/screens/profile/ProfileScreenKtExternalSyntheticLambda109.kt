package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModel
import de.quaririx.app.data.model.GameProfile

// Synthetic lambda shared by several call sites; $r8$classId selects which body runs.
class `ProfileScreenKt$$ExternalSyntheticLambda109` : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Int
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Int

    /**
     * Fixes classId 0 and stores the String in f$1, the lambda in f$2 and the two ints in f$0 and
     * f$3, which matches body 0's casts.
     */
    constructor(i: Int, i1: Int, s: String?, function: Function0<*>?) {
        `$r8$classId` = 0
        `f$0` = i
        `f$1` = s
        `f$2` = function
        `f$3` = i1
    }

    /**
     * The caller supplies classId and must pass objects whose types fit that body's casts,
     * otherwise invoke throws ClassCastException.
     */
    constructor(o: Any?, o1: Any?, i: Int, i1: Int, i2: Int) {
        `$r8$classId` = i2
        `f$1` = o
        `f$2` = o1
        `f$0` = i
        `f$3` = i1
    }

    /**
     * Parameters arrive as (function, model) but are stored swapped: the model in f$1, the lambda
     * in f$2. Bodies 2 and 3 cast the model to NotificationSettingsViewModel or
     * MyProfileCardViewModel, so any other ViewModel subtype fails there.
     */
    constructor(function: Function0<*>?, model: ViewModel?, i: Int, i1: Int, i2: Int) {
        `$r8$classId` = i2
        `f$2` = function
        `f$1` = model
        `f$0` = i
        `f$3` = i1
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                val function = `f$2` as Function0<*>?
                val i = `f$3`
                ProfileScreenKt.`$r8$lambda$I4dRTWJLc_gmz9_dVu6KOhNn7rU`(`f$0`, `f$1` as String?, function, i,
                    composer, intValue)
            }
            1 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                // In every body f$0 carries the first int and f$3 the second.
                val i = `f$0`
                val i1 = `f$3`
                GamingProfileSectionKt.`$r8$lambda$ZvedJ6tr6Fin82TWE5KzNIqkelk`(`f$1` as GameProfile?,
                    `f$2` as Function0<*>?, i, i1, composer, intValue)
            }
            2 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                val function = `f$2` as Function0<*>?
                val i = `f$0`
                val i1 = `f$3`
                NotificationSettingsScreenKt.`$r8$lambda$RNMCsTJc_inmboWc60gaXQPe8Zs`(function,
                    `f$1` as NotificationSettingsViewModel?, i, i1, composer, intValue)
            }
            3 -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                val function = `f$2` as Function0<*>?
                val i = `f$0`
                val i1 = `f$3`
                ProfileLinksSettingsKt.`$r8$lambda$wuQ8zR0u0EbkfIPwazCJhG9U1vo`(function,
                    `f$1` as MyProfileCardViewModel?, i, i1, composer, intValue)
            }
            else -> {
                val composer = o as Composer?
                val intValue = o1 as Int
                val i = `f$0`
                val i1 = `f$3`
                // Every classId above 3 lands here and casts both stored objects to String?.
                PublicProfileSectionsKt.`$r8$lambda$aY9aRL_rDghXz947vvc_57hF7MM`(`f$1` as String?, `f$2` as String?, i,
                    i1, composer, intValue)
            }
        }
    }
}
