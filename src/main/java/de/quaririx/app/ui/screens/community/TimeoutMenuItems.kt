package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKt
import com.google.android.gms.internal.mlkit_common.zzkv
import de.quaririx.app.R

/**
 * Builds the timeout duration entries followed by a lift-timeout entry. Every entry closes the
 * menu held in timeoutMenue before calling back.
 */
internal class TimeoutMenuItems(
    private val onLiftTimeout: () -> Unit,
    private val onTimeout: (Int) -> Unit,
    private val timeoutMenue: MutableState<Boolean>
) : Function3<ColumnScope, Composer, Int, Unit> {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        changed: Int
    ) {
        // Nothing changed and skipping is allowed: reuse the previous composition
        if (changed and 17 == 16 && composer.skipping) {
            // For example, changed = 18 gives 18 and 17 = 16, so this path is taken when the
            // composer is also skipping.
            composer.skipToGroupEnd()
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    542721220,
                    changed,
                    -1,
                    "de.quaririx.app.ui.screens.community.ModerationMemberRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityModerationScreen.kt:630)"
                )
            }
            // This outer group wraps the whole duration loop and is closed before the lift entry.
            // The durations are 60, 600 = 10 × 60, 3600 = 60 × 60 and 86400 = 24 × 3600, passed to
            // onTimeout unchanged.
            composer.startReplaceGroup(1274644179)
            // Timeout durations in seconds
            for ((seconds, label) in listOf(
                60 to zzkv.stringResource(
                    composer,
                    R.string.commod_to_1min
                ),
                600 to zzkv.stringResource(
                    composer,
                    R.string.commod_to_10min
                ),
                3600 to zzkv.stringResource(
                    composer,
                    R.string.commod_to_1h
                ),
                86400 to zzkv.stringResource(
                    composer,
                    R.string.commod_to_24h
                )
            )) {
                val labelContent = ComposableLambdaKt.rememberComposableLambda(
                    5146445,
                    true,
                    TimeoutMenuItemLabel(label),
                    composer,
                    54
                )
                composer.startReplaceGroup(1484273335)
                // Both calls always run because of `or`. A new seconds value or callback rebuilds
                // the handler, so no entry keeps sending a stale duration.
                val invalid = composer.changed(onTimeout) or composer.changed(seconds)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = { onTimeoutSelected(onTimeout, seconds, timeoutMenue) }
                    composer.updateRememberedValue(onClick)
                }
                @Suppress("UNCHECKED_CAST")
                val onClickAction = onClick as () -> Unit
                composer.endReplaceGroup()
                AndroidMenu_androidKt.DropdownMenuItem(
                    labelContent,
                    onClickAction,
                    null,
                    null,
                    false,
                    null,
                    null,
                    composer,
                    6,
                    508
                )
            }
            composer.endReplaceGroup()
            // The lift entry always comes after every duration entry. Its label comes from the
            // shared singleton rather than from this list.
            val liftLabel = `ComposableSingletons$CommunityModerationScreenKt`.INSTANCE.`getLambda_12$app_directRelease`()
            composer.startReplaceGroup(1274658644)
            // Keyed only on onLiftTimeout, since this handler takes no per-entry value.
            val liftInvalid = composer.changed(onLiftTimeout)
            var onLiftClick = composer.rememberedValue()
            if (liftInvalid || onLiftClick === Composer.Empty) {
                onLiftClick = { liftTimeout(onLiftTimeout, timeoutMenue) }
                composer.updateRememberedValue(onLiftClick)
            }
            @Suppress("UNCHECKED_CAST")
            val onLiftClickAction = onLiftClick as () -> Unit
            composer.endReplaceGroup()
            AndroidMenu_androidKt.DropdownMenuItem(
                liftLabel,
                onLiftClickAction,
                null,
                null,
                false,
                null,
                null,
                composer,
                6,
                508
            )
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }

    private fun onTimeoutSelected(
        onTimeout: Function1<Int, Unit>,
        seconds: Int,
        timeoutMenue: MutableState<Boolean>
    ) {
        // The menu is closed before onTimeout runs, so it stays closed even if the callback
        // throws.
        timeoutMenue.value = false
        onTimeout(seconds)
    }

    private fun liftTimeout(onLiftTimeout: Function0<Unit>, timeoutMenue: MutableState<Boolean>) {
        // Same order as the duration entries: close first, then call onLiftTimeout.
        timeoutMenue.value = false
        onLiftTimeout()
    }
}
