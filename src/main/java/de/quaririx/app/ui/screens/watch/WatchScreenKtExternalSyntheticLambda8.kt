/*
 * Holds a list, a Modifier and two Ints for twelve (Composer, Int) callbacks that all take the
 * same argument shape, so one class serves them with no cast of any captured field. The
 * constructor records the branch id. invoke casts only its own two arguments and forwards the
 * list, Modifier, both Ints, the Composer and the Int in that order.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda8` : Function2<Any?, Any?, Any?> {
    /**
     * Ids 1 to 3 call StreamFeedScreenKt. Ids 0, 4 to 10 and every other value, including 11 or a
     * negative number, call WatchScreenKt.
     */
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: List<*>?
    @JvmField
    val `f$1`: Modifier?
    @JvmField
    val `f$2`: Int
    /**
     * f$2 and f$3 keep the order of the constructor's i and i2. For example, a callback built with
     * i = 5, i2 = 0, i3 = 4 calls the id 4 target with 5 before 0.
     */
    @JvmField
    val `f$3`: Int

    /**
     * The id is the last parameter, i3, not the first Int.
     */
    constructor(list: List<*>?, modifier: Modifier?, i: Int, i2: Int, i3: Int) {
        this.`$r8$classId` = i3
        this.`f$0` = list
        this.`f$1` = modifier
        this.`f$2` = i
        this.`f$3` = i2
    }

    /**
     * obj is cast to Composer? and obj2 to Int, so a null obj2 throws.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$go0aiFMKjETHxMRlqy4oUPH83y0`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            1 -> StreamFeedScreenKt.`$r8$lambda$Ttl3Ppo1G1OClhCT1k_pj3bGqQY`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            2 -> StreamFeedScreenKt.`$r8$lambda$neQWz21yJyIk_JGb8t7jglF7BKI`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            3 -> StreamFeedScreenKt.`$r8$lambda$C87xuxowvIbJL4vVvSZwyd3V6Ak`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            // From id 4 onward, every explicit branch targets WatchScreenKt again.
            4 -> WatchScreenKt.`$r8$lambda$ilBkmlIRZ_DKUyadogg_hOrQUj8`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            5 -> WatchScreenKt.`$r8$lambda$zX4lNKwKeLFgiIfH4BsHFaCzX7w`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            6 -> WatchScreenKt.`$r8$lambda$MN5UlobQiXXfVnxaBe80JlICr3w`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            7 -> WatchScreenKt.`$r8$lambda$0qBOBh2_8TJEL3ZxZ4PUyuM7r00`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            8 -> WatchScreenKt.`$r8$lambda$dtSVh9VwcEt_IRw6kaKhvUECFUU`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            9 -> WatchScreenKt.`$r8$lambda$6kn4R2_9ndEu1EupSILhn0w_oBs`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            // Id 10 is the last explicit case; the branch below is the fallback for all other ids.
            10 -> WatchScreenKt.`$r8$lambda$N1Vzuwz8SVEOEkSNKFrezJX5KfI`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
            else -> WatchScreenKt.`$r8$lambda$_ChhVxUBJc05jvDzsNINK_mjdS0`(
                    this.`f$0`,
                    this.`f$1`,
                    this.`f$2`,
                    this.`f$3`,
                    obj as Composer?,
                    obj2 as Int)
        }
    }
}
