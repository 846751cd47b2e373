package de.quaririx.app.ui.editor

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.`Matrix$$ExternalSyntheticOutline0`
import com.google.android.gms.internal.mlkit_common.zzkv
import de.quaririx.app.R

internal class `StimmeBlattKt$StimmeBlatt$6$1$10$2`(
    @JvmField internal val `$vorschau$delegate`: MutableState<Boolean>
) : Function3<RowScope, Composer, Int, Unit> {

    // Button content: play/stop icon, spacer and the matching label.
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(`$this$OutlinedButton`: RowScope, composer: Composer, changed: Int) {
        // If bit 4 of changed is set, bit 0 is clear and the composer is skipping, the previous
        // content is kept and nothing below runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The trace end further down is guarded by the same check, so one event is opened and
        // closed per pass while tracing runs.
        if (isTraceInProgress()) {
            traceEventStart(-234340843, changed, -1,
                    "de.quaririx.app.ui.editor.StimmeBlatt.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StimmeBlatt.kt:261)")
        }
        // The icon and the label read the same vorschau state. While it is true they show Stop
        // with the stop-preview text. While it is false they show PlayArrow with the listen text.
        Icon(if (`StimmeBlatt$lambda$19`(`$vorschau$delegate`)) Icons.Filled.Stop
                else Icons.Filled.PlayArrow, null)
        `Matrix$$ExternalSyntheticOutline0`.m(6, Modifier.Companion, composer, 6)
        Text(zzkv.stringResource(composer,
                if (`StimmeBlatt$lambda$19`(`$vorschau$delegate`)) R.string.ed_vo_stopp_vorschau
                else R.string.ed_vo_anhoeren), color = Color.White)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
