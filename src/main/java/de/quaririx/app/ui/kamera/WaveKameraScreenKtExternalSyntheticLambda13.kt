package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

/**
 * Shared holder for several no-argument callbacks over two states; `$r8$classId` picks the target,
 * and both states are passed on in the same order.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda13`(mutableState: MutableState<*>, mutableState2: MutableState<*>, i: Int) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: MutableState<*> = mutableState
    @JvmField val `f$1`: MutableState<*> = mutableState2

    override fun invoke(): Any? {
        // Ids 0 to 4 each have their own target; any other value, negatives included, runs the
        // else branch.
        return when (this.`$r8$classId`) {
            0 -> WaveKameraScreenKt.`$r8$lambda$0IbIwT856oMcS6r4uSJhSMr4Evg`(this.`f$0`, this.`f$1`)
            1 -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$43LKQt_B0S_x5H0zeR5pxKZjMmQ`(this.`f$0`, this.`f$1`)
            2 -> WaveKameraScreenKt.`$r8$lambda$2P5A75VIynhz9HYsCWT4m2LQQn4`(this.`f$0`, this.`f$1`)
            3 -> WaveKameraScreenKt.`$r8$lambda$kiOlUn0Frbz_a7b19auRBXhgfYs`(this.`f$0`, this.`f$1`)
            4 -> WaveKameraScreenKt.`$r8$lambda$a1J6UQZkVtNOS_k_5eTUknYDNL0`(this.`f$0`, this.`f$1`)
            else -> WaveKameraScreenKt.`$r8$lambda$NAbKJYPKBzajhJkVuFjzYLb7G6Y`(this.`f$0`, this.`f$1`)
        }
    }
}
