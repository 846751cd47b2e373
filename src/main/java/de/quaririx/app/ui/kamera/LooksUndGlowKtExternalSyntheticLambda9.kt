package de.quaririx.app.ui.kamera

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

/**
 * Both ids pass items, state and the LazyListScope to their target. Any id but 0 goes to the
 * OrbitEffekteUiKt target.
 */
class LooksUndGlowKtExternalSyntheticLambda9(
    @JvmField val items: List<*>?,
    @JvmField val state: MutableState<*>?,
    @JvmField val classId: Int
) : (Any?) -> Any? {
    
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope?
        return when (this.classId) {
            0 -> LooksUndGlowKt.`$r8$lambda$PkgwDydax0gJtjZDL8y8HxdQsVg`(this.items, this.state, scope)
            else -> `OrbitEffekteUiKt$AlleEffekteBlatt$1`.`$r8$lambda$FaVnAsTwJ43wdcFUeM5IwlWITfs`(this.items, this.state, scope)
        }
    }
}
