package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState

/**
 * The three captured values are cast per classId. Id 1 expects a Phase.Editor first and a
 * Function0 second. Other ids expect a Function1 and a Map, then a MutableState for id 0 or a
 * String for the rest.
 */
class LooksUndGlowKtExternalSyntheticLambda2(
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?,
    @JvmField val captured2: Any?,
    @JvmField val classId: Int
) : () -> Any? {
    
    override fun invoke(): Any? {
        return when (this.classId) {
            0 -> LooksUndGlowKt.`$r8$lambda$ZTh6EoQQzc4EnUDDXXuRK5aT1Vw`(
                this.captured0 as Function1<*, *>?,
                this.captured1 as Map<*, *>?,
                this.captured2 as MutableState<*>?
            )
            1 -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$7ZCa7SNH3A_L_FS8Ugd2xlOFit8`(
                this.captured0 as Phase.Editor?,
                this.captured1 as Function0<*>?,
                this.captured2 as MutableState<*>?
            )
            else -> LooksUndGlowKt.`$r8$lambda$qfyVU_lSubYHWoxFC3KQwnsJuB4`(
                this.captured0 as Function1<*, *>?,
                this.captured1 as Map<*, *>?,
                this.captured2 as String?
            )
        }
    }
}
