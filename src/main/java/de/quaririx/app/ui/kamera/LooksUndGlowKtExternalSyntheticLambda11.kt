package de.quaririx.app.ui.kamera

import android.content.Context
import android.net.Uri
import androidx.camera.view.PreviewView
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import de.quaririx.app.editor.KoordinatenAbbildung
import de.quaririx.app.editor.Punkt

/**
 * captured is cast to a different type for each classId. It must match the id given at
 * construction, or the cast throws ClassCastException unless it is null.
 */
class LooksUndGlowKtExternalSyntheticLambda11(
    @JvmField val captured: Any?,
    @JvmField val classId: Int
) : (Any?) -> Any? {
    
    /**
     * Every id above 2 takes the KoordinatenAbbildung branch.
     */
    override fun invoke(p1: Any?): Any? {
        return when (this.classId) {
            0 -> {
                val colorFilter = this.captured as ColorFilter?
                LooksUndGlowKt.`$r8$lambda$E1LFt4OFCbQ_GK8NShARHKvKxiw`(colorFilter, p1 as DrawScope?)
            }
            1 -> {
                val captured1 = this.captured as Function1<*, *>?
                WaveKameraScreenKt.`$r8$lambda$igeS9PssYYmcPIjyA3JmJ73iU4o`(captured1, p1 as Uri?)
            }
            2 -> {
                val captured1 = this.captured as PreviewView?
                WaveKameraScreenKt.`$r8$lambda$hON7YurCH_IoQiVN_W_lvbEsrJQ`(captured1, p1 as Context?)
            }
            else -> {
                val captured1 = this.captured as KoordinatenAbbildung?
                WaveKameraScreenKt.`$r8$lambda$6E_0LphLyfUXWSIrhoJSkhp0oLY`(captured1, p1 as Punkt?)
            }
        }
    }
}
