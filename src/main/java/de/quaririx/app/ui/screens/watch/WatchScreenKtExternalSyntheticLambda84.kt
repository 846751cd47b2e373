/*
 * Captures one State and builds callbacks whose argument type depends on the id:
 * GraphicsLayerScope for ids 0, 3 and the fallback, Offset for 1 and 2, and String for 4 and 5.
 * invoke casts its argument to that type and passes it, with the State, to a static function in
 * WatchScreenKt, StreamFeedScreenKt, its nested classes, or WatchGastChipKt.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

// Shared lambda class; $r8$classId selects which lambda body runs.
class `WatchScreenKt$$ExternalSyntheticLambda84` : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Int
    @JvmField
    val `f$0`: State<*>?

    constructor(state: State<*>?, i: Int) {
        this.`$r8$classId` = i
        this.`f$0` = state
    }

    override fun invoke(obj: Any?): Any? {
        return when (this.`$r8$classId`) {
            0 -> WatchScreenKt.`$r8$lambda$9ENo4_CFnFONDjt_sz4ouMxLxVQ`(
                    this.`f$0`, obj as GraphicsLayerScope?)
            // Offset is cast to a non-nullable type, so a null argument throws here and in id 2.
            1 -> `StreamFeedScreenKt$CreatorPostFeedPage$3$1$1$1`.`$r8$lambda$20t3UmqFVeBEAs0jylMOshNV59w`(
                    this.`f$0`, obj as Offset)
            2 -> `StreamFeedScreenKt$CreatorPostFeedPage$3$3$1`.`$r8$lambda$Qu_XtBYadfaL8isqplQFxl2bLmk`(
                    this.`f$0`, obj as Offset)
            3 -> `StreamFeedScreenKt$OrbitTabFlyout$3$2`.`$r8$lambda$Ytw_Q0jCYiP8sE6LZVWEuFBcv_I`(
                    this.`f$0`, obj as GraphicsLayerScope?)
            4 -> StreamFeedScreenKt.`$r8$lambda$G5qZf5EOKAYfN49CxBsyYwlKCUM`(this.`f$0`, obj as String?)
            5 -> WatchGastChipKt.`$r8$lambda$G6JiG4J0OxJ3ZH44N8WIoBd9JGo`(this.`f$0`, obj as String?)
            else -> WatchScreenKt.`$r8$lambda$R3hj93H5VggfXPUP0KV_Djv4Lc4`(
                    this.`f$0`, obj as GraphicsLayerScope?)
        }
    }
}
