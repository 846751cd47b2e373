package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

/**
 * Holder for six single-state callbacks; ids 1 to 3 all call the same enclosing class but run
 * distinct functions.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda25`(mutableState: MutableState<*>, i: Int) : Function0<Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: MutableState<*> = mutableState

    override fun invoke(): Any? {
        // Ids 0 to 4 are matched explicitly; every other value runs the last target.
        return when (this.`$r8$classId`) {
            0 -> WaveKameraScreenKt.`$r8$lambda$V_gQ1q89J8UfspRp6dM_j9l23V0`(this.`f$0`)
            1 -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$E_mv1Tb6dQIZSrFCjq9c60g5_Uo`(this.`f$0`)
            2 -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$pwigzhJA0i_aMdngGQIYERHIhBc`(this.`f$0`)
            3 -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$M9kp25B0FiAyYUKsHhX_SIudtqg`(this.`f$0`)
            4 -> `WaveKameraFlowKt$WaveKameraFlow$3$7$3`.`$r8$lambda$RzhZJDpLAWRc2IJ4nmbF25sFdoI`(this.`f$0`)
            else -> `WaveKameraScreenKt$WaveKameraScreen$2$16$10`.`$r8$lambda$tkdKwvvlswZcLMDtrHeWlWLXY1s`(this.`f$0`)
        }
    }
}
