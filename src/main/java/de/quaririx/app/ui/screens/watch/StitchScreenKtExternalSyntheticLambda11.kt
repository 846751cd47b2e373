/*
 * Binds two captured MutableState references and an integer selector into a Function0 that is
 * shared by many parameterless callbacks in the stitch, clips feed, stream feed, watch and clip
 * recorder screens. invoke hands both states, first then second, to the one static function that
 * the selector picks, and returns its result unchanged. The caller fixes which state goes in which
 * slot at construction, so swapping them would give each target its arguments in reverse.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Shared lambda holder: $r8$classId selects which lambda body runs on invoke().
public class `StitchScreenKt$$ExternalSyntheticLambda11`(
    state: MutableState<*>,
    state1: MutableState<*>,
    i: Int
) : Function0<Any?> {
    /**
     * Named branches run from 0 through 17. A value of 18, or any value outside that range
     * including negatives, runs the final stream feed function, so an out-of-range selector is
     * never rejected.
     */
    @JvmField public val `$r8$classId`: Int = i
    @JvmField public val `f$0`: MutableState<*> = state
    @JvmField public val `f$1`: MutableState<*> = state1

    /**
     * Dispatch is a single when over the stored selector. For example, selector 8 calls the first
     * of three watch screen functions, while 11 through 15 all route into the nested watch screen
     * group and 16 into the group below it.
     */
    public override fun invoke(): Any? {
        return when (`$r8$classId`) {
            0 -> StitchScreenKt.`$r8$lambda$0OCSTeL_Q6rnwLBFQXgGowN6YCM`(
                `f$0`, `f$1`
            )
            1 -> `ClipsFeedScreenKt$ClipCard$1$9`.`$r8$lambda$hgKbJLTxqMEtPRV2DP8Gt_0uvBk`(
                `f$0`, `f$1`
            )
            2 -> `ClipsFeedScreenKt$ClipCard$1$9`.`$r8$lambda$nr41ppVokBuuYgsj91VTMz_8IQA`(
                `f$0`, `f$1`
            )
            3 -> `ClipsFeedScreenKt$ClipCard$1$9`.`$r8$lambda$ekuWOtptkNWPVUhen5Od3C8PRrY`(
                `f$0`, `f$1`
            )
            4 -> `ClipsFeedScreenKt$ClipPlayerPage$5$25`.`$r8$lambda$1JEZsQYhe_P198KlqctI0ntt4JY`(
                `f$0`, `f$1`
            )
            5 -> `ClipsFeedScreenKt$ClipPlayerPage$5$25`.`$r8$lambda$PeligPbwVYCTFkJu4nm5LHOUJxI`(
                `f$0`, `f$1`
            )
            6 -> `ClipsFeedScreenKt$ClipPlayerPage$5$25`.`$r8$lambda$MxxT0s17XLB5hGp4LLJYubueKZQ`(
                `f$0`, `f$1`
            )
            7 -> `StreamFeedScreenKt$FeedPage$24`.`$r8$lambda$m6k6fE_b9Z6NroJaG8TLA8cYfIQ`(
                `f$0`, `f$1`
            )
            8 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$SU447ctBBQ5tEFk3pbWz_PUCxIY`(
                `f$0`, `f$1`
            )
            9 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$hBYhvlTDm6gGXO_fZKA1EoG5DTo`(
                `f$0`, `f$1`
            )
            10 -> `WatchScreenKt$WatchScreen$40$2`.`$r8$lambda$CTR4kulUbCGplZmYDlvSqgmfKbs`(
                `f$0`, `f$1`
            )
            11 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$y3qdL7BaXUtTvwucczqs_gGeehw`(
                `f$0`, `f$1`
            )
            12 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$yYktVgp_ly0GSX7C9Dzswc7LW6A`(
                `f$0`, `f$1`
            )
            13 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$1eiglENXal8pxNa0mkdV6CrY8lU`(
                `f$0`, `f$1`
            )
            14 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$3QPwjQ_IPG0_IUkVe_HOpDWqO3A`(
                `f$0`, `f$1`
            )
            15 -> `WatchScreenKt$WatchScreen$40$2$52`.`$r8$lambda$ULwnBMogambG2fvze9y6MsbOpDM`(
                `f$0`, `f$1`
            )
            16 -> `WatchScreenKt$WatchScreen$40$2$60$3`.`$r8$lambda$Gc2IWKaKPqYOkdWV7cpQ30K8Z08`(
                `f$0`, `f$1`
            )
            17 -> ClipRecorderScreenKt.`$r8$lambda$lxM_EMbRfvCDLzQ3OYnC07ylov8`(
                `f$0`, `f$1`
            )
            else -> StreamFeedScreenKt.`$r8$lambda$LpNmRC1_fjYKP9DfBgpOhnh3E6k`(
                `f$0`, `f$1`
            )
        }
    }
}
