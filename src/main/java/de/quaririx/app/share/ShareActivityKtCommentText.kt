package de.quaririx.app.share

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

import com.google.android.gms.internal.mlkit_common.zzkv

import de.quaririx.app.R

/**
 * Caption of the share screen. It shows the link comment string when state.istLink is set, and the
 * general caption otherwise.
 */
internal class ShareActivityKtCommentText(
    val state: ShareUiState
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    fun invoke(composer: Composer, i: Int) {
        // When nothing changed and skipping is allowed, the previous text is kept as it is.
        if ((i and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(
                663869568, i, -1,
                "de.quaririx.app.share.ShareScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (ShareActivity.kt:267)"
            )
        }
        // istLink is read on every composition, so the caption follows that flag.
        TextKt.Text__4IGK_g(
            zzkv.stringResource(
                composer,
                if (state.istLink) R.string.sharelink_comment else R.string.shareact_caption
            ),
            null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070
        )
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }
}
