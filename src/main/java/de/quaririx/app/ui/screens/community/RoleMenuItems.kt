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
 * Builds the role entries of a dropdown menu. Each entry closes the menu held in rollenMenue and
 * passes its role key to onSetRole.
 */
internal class RoleMenuItems(
    private val onSetRole: (String) -> Unit,
    private val rollenMenue: MutableState<Boolean>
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
                    583673755,
                    changed,
                    -1,
                    "de.quaririx.app.ui.screens.community.ModerationMemberRow.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CommunityModerationScreen.kt:611)"
                )
            }
            // List order is menu order. The first value is the key passed to onSetRole, and the
            // second is only the visible label.
            for ((role, label) in listOf(
                "admin" to "Admin",
                "mod" to "Moderator",
                "vip" to "VIP",
                "member" to zzkv.stringResource(
                    composer,
                    R.string.commod_role_member
                ),
                "restricted" to zzkv.stringResource(
                    composer,
                    R.string.commod_role_restricted
                )
            )) {
                val labelContent = ComposableLambdaKt.rememberComposableLambda(
                    -82806684,
                    true,
                    RoleMenuItemLabel(label),
                    composer,
                    54
                )
                // Each iteration opens and closes its own group, so every entry keeps its click
                // handler in its own slot. Start and end must stay paired.
                composer.startReplaceGroup(1484245234)
                // Uses `or`, not `||`, so both changed() calls always run and both values are
                // recorded. A new role or callback rebuilds the handler, which would otherwise
                // keep the old ones.
                val invalid = composer.changed(onSetRole) or composer.changed(role)
                var onClick = composer.rememberedValue()
                if (invalid || onClick === Composer.Empty) {
                    onClick = { onRoleSelected(onSetRole, role, rollenMenue) }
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
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd()
            }
        }
    }

    private fun onRoleSelected(
        onSetRole: Function1<String, Unit>,
        role: String,
        rollenMenue: MutableState<Boolean>
    ) {
        // The menu is closed before onSetRole runs, so it stays closed even if the callback
        // throws.
        rollenMenue.value = false
        onSetRole(role)
    }
}
