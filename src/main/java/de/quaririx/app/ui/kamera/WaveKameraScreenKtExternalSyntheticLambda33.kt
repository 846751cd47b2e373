package de.quaririx.app.ui.kamera

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize
import java.io.File

/**
 * The argument type follows the id: 0 expects an IntSize, 1 a String, anything else a File; a
 * mismatch throws ClassCastException on invoke.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda33`(mutableState: MutableState<*>, i: Int) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: MutableState<*> = mutableState

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WaveKameraScreenKt.`$r8$lambda$oiCxLMAoYGYv9pwTwBzWT348zVc`(this.`f$0`, obj as IntSize?)
            1 -> `KontaktAuswahlKt$KontaktAuswahlBlatt$1`.`$r8$lambda$Omn9MUq5sewj8HhUqLig5X_bQTA`(this.`f$0`, obj as String?)
            else -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$YlReSkOepVsXZvkGeBvK7RpF2EM`(this.`f$0`, obj as File?)
        }
    }
}
