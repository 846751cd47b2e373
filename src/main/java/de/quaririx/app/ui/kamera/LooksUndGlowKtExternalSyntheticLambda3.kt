package de.quaririx.app.ui.kamera

import android.view.View
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import de.quaririx.app.editor.Anpassung
import de.quaririx.app.editor.GlowModell

class LooksUndGlowKtExternalSyntheticLambda3(
    @JvmField val classId: Int,
    @JvmField val captured0: Any?,
    @JvmField val captured1: Any?
) : (Any?) -> Any? {
    
    /**
     * This constructor fixes id 4 and stores its arguments swapped, state1 in captured0 and state
     * in captured1. Branch 4 swaps them back, so its target gets state, then state1.
     */
    constructor(state: MutableState<*>?, state1: MutableState<*>?) : this(4, state1, state)
    
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val scope = p1 as LazyListScope?
                LooksUndGlowKt.`$r8$lambda$R6vpuNknVtJBHTSqwKSQPt07_eU`(this.captured0 as Map<*, *>?, this.captured1 as MutableState<*>?, scope)
            }
            1 -> {
                val scope = p1 as DisposableEffectScope?
                `WaveKameraFlowKt$WaveKameraFlow$3`.`$r8$lambda$_hrbtcIbvPutOIvPrHggCNbTg_A`(this.captured0 as View?, this.captured1 as MutableState<*>?, scope)
            }
            2 -> {
                // A null or non-Float p1 fails this cast. Callers of ids 2 and 3 must pass a
                // Float.
                val floatValue = p1 as Float
                AnpassenPanelKt.`$r8$lambda$JgSEhb9y9xCtrwEh_jt6cnqHHEU`(this.captured0 as Function2<*, *, *>?, this.captured1 as Anpassung.Regler?, floatValue)
            }
            3 -> {
                val floatValue = p1 as Float
                // Only branch 3 treats captured1 as a GlowModell.Def. Branch 2 reads the same slot
                // as an Anpassung.Regler.
                val def = this.captured1 as GlowModell.Def?
                LooksUndGlowKt.`$r8$lambda$Ix1E1Bzq5MEgJIRTCDPGyUxWTUo`(this.captured0 as Function2<*, *, *>?, def, floatValue)
            }
            else -> {
                val map = p1 as Map<*, *>?
                WaveKameraScreenKt.`$r8$lambda$HDCXdsF_egAOCmgZ6dDOtv_333M`(this.captured1 as MutableState<*>?, this.captured0 as MutableState<*>?, map)
            }
        }
    }
}
