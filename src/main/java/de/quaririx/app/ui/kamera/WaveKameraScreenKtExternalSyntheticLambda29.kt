package de.quaririx.app.ui.kamera

import androidx.compose.runtime.DisposableEffectScope
import de.quaririx.app.editor.Punkt

/**
 * Id 0 acts as a disposable effect body and receives the effect scope; other ids receive a Punkt,
 * both with the same controller.
 */
class `WaveKameraScreenKt$$ExternalSyntheticLambda29`(kameraSteuerung: KameraSteuerung, i: Int) : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int = i
    @JvmField val `f$0`: KameraSteuerung = kameraSteuerung

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WaveKameraScreenKt.`$r8$lambda$YYKUKsmjki1qX9u_C4uqvr0lffY`(this.`f$0`, obj as DisposableEffectScope?)
            else -> `WaveKameraScreenKt$WaveKameraScreen$2$12$1`.`$r8$lambda$yai0Zb0YdInPAPR4EFBLKBz_dLs`(this.`f$0`, obj as Punkt?)
        }
    }
}
