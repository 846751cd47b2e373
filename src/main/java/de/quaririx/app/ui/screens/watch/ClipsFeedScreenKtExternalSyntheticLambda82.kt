/*
 * Binds one ClipsFeedViewModel into a no-argument function and, by case number, hands it to one of
 * three targets.
 */
package de.quaririx.app.ui.screens.watch

// Shared lambda holder: $r8$classId selects which lambda body runs.
class `ClipsFeedScreenKt$$ExternalSyntheticLambda82` : Function0<Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: ClipsFeedViewModel?

    constructor(clipsFeedViewModel: ClipsFeedViewModel?, i: Int) {
        // 0 and 1 select their own targets, and any other value runs the second ClipsFeedScreenKt
        // target.
        this.`$r8$classId` = i
        this.`f$0` = clipsFeedViewModel
    }

    override fun invoke(): Any? {
        when (this.`$r8$classId`) {
            0 ->
                return ClipsFeedScreenKt.`$r8$lambda$cmZ2pVNJfu2Ps8kKqMZihZrZcLs`(this.`f$0`)
            1 ->
                return ClipRecorderScreenKt.`$r8$lambda$P0sZqIpPFryQM405x6w2QaB9QwM`(this.`f$0`)
            else ->
                return ClipsFeedScreenKt.`$r8$lambda$XHqBpUXu1_g0MA1Jb21GDo3t24U`(this.`f$0`)
        }
    }
}
