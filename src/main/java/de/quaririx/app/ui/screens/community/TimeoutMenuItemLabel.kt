package de.quaririx.app.ui.screens.community

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt

/**
 * Shows the label fixed at construction as plain Text, with every other Text parameter left at its
 * default.
 */
internal class TimeoutMenuItemLabel(
    private val label: String
) : Function2<Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override final fun invoke(composer: Composer, changed: Int) {
        // For example, changed = 2 gives 2 and 3 = 2, so the label is skipped while the composer
        // is skipping. With changed = 0 it always recomposes.
        if (changed and 3 == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    5146445,
                    changed,
                    -1,
                    "de.quaririx.app.ui.screens.community.ModerationMemberRow.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityModerationScreen.kt:633)"
                )
            }
            TextKt.Text__4IGK_g(
                label,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                131070
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }
}
