package de.quaririx.app.ui.kamera

import androidx.compose.runtime.Composer
import de.quaririx.app.editor.GlowModell

/**
 * Both ids forward the same def, werte, onSetze and index, and only the target differs. Any id but
 * 0 runs the second target.
 */
class LooksUndGlowKtExternalSyntheticLambda13(
    @JvmField val def: GlowModell.Def?,
    @JvmField val werte: Map<String, Int>?,
    @JvmField val onSetze: Function1<*, *>?,
    @JvmField val index: Int,
    @JvmField val classId: Int
) : (Any?, Any?) -> Any? {
    
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (this.classId) {
            0 -> LooksUndGlowKt.`$r8$lambda$h_QXwx_xWt1ClwG6pT38OeNwL3I`(
                this.def,
                this.werte,
                this.onSetze,
                this.index,
                p1 as Composer?,
                p2 as Int
            )
            else -> LooksUndGlowKt.`$r8$lambda$_qKREZVg2PT33at1t4Vqoy1A0Yk`(
                this.def,
                this.werte,
                this.onSetze,
                this.index,
                p1 as Composer?,
                p2 as Int
            )
        }
    }
}
