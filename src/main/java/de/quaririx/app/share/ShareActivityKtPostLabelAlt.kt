package de.quaririx.app.share

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

/**
 * Label of the post button. It matches ShareActivityKtPostLabel except that the idle text is
 * shareact_post rather than sharelink_post.
 */
internal class ShareActivityKtPostLabelAlt(
    val state: ShareUiState
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        // The mask covers the flags of both rowScope and this slot. The body is skipped only when
        // both are unchanged and skipping is allowed.
        if ((i and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                -2081516534, i, -1,
                "de.quaririx.app.share.ShareScreen.<anonymous>.<anonymous>.<anonymous> (ShareActivity.kt:297)"
            )
        }
        val labelRes: Int
        // Separate replace groups per branch keep busy and idle apart in the composition. Both
        // groups end at the shared endReplaceGroup.
        if (state.busy) {
            composer.startReplaceGroup(-987984537)
            labelRes = R.string.shareact_posting
        } else {
            composer.startReplaceGroup(-987983036)
            labelRes = R.string.shareact_post
        }
        val label = zzkv.stringResource(composer, labelRes)
        composer.endReplaceGroup()
        TextKt.Text__4IGK_g(
            label, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
            131070
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
