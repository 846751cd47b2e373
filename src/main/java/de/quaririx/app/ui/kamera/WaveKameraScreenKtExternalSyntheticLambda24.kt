package de.quaririx.app.ui.kamera

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState

/**
 * Id 0 reads the argument as a String and any other id as a Bitmap; both get the same selection
 * and state.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda24`(kameraAuswahl: KameraAuswahl, mutableState: MutableState<*>, i: Int) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: KameraAuswahl = kameraAuswahl
    @JvmField val `f$1`: MutableState<*> = mutableState

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            // A null argument passes either cast, so the target handles null.
            0 -> WaveKameraScreenKt.`$r8$lambda$w3m5EKwh8YYNF4J8E1qxo2WS_jA`(this.`f$0`, this.`f$1`, obj as String?)
            else -> `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$fMrNk4r227QnJHVmpkORnSCucbY`(this.`f$0`, this.`f$1`, obj as Bitmap?)
        }
    }
}
