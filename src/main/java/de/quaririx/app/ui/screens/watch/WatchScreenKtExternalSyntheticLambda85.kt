/*
 * Captures one Float for three callbacks. Id 0 passes it with a GraphicsLayerScope to
 * WatchScreenKt; id 1 passes it with a DrawScope, and any other id with a GraphicsLayerScope, to
 * the WatchTapHeartOverlay$2 class.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda85` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: Float

    constructor(f: Float, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = f
    }

    /**
     * The id decides the cast of obj, so a callback built with id 1 must only be handed a
     * DrawScope.
     */
    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$avEJvJCstiQlE_K7MfXMz_DSvEY`(
                    this.`f$0`, obj as GraphicsLayerScope?)
            1 -> `WatchScreenKt$WatchTapHeartOverlay$2`.`$r8$lambda$JpZ_07hV66sxieryIn_z4RhZXio`(
                    this.`f$0`, obj as DrawScope?)
            else -> `WatchScreenKt$WatchTapHeartOverlay$2`.`$r8$lambda$JqA8uGz1GanQb2tpFTYdIGt18rg`(
                    this.`f$0`, obj as GraphicsLayerScope?)
        }
    }
}
