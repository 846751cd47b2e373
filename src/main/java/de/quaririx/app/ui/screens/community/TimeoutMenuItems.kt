package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R

/**
 * Builds the timeout duration entries followed by a lift-timeout entry. Every entry closes the
 * menu held in timeoutMenue before calling back.
 */
internal class TimeoutMenuItems(
    private val onLiftTimeout: () -> Unit,
    private val onTimeout: (Int) -> Unit,
    private val timeoutMenue: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
            // The durations are 60, 600 = 10 × 60, 3600 = 60 × 60 and 86400 = 24 × 3600, passed to
            // onTimeout unchanged.
            // Timeout durations in seconds
            for ((seconds, label) in listOf(
                60 to stringResource(R.string.commod_to_1min),
                600 to stringResource(R.string.commod_to_10min),
                3600 to stringResource(R.string.commod_to_1h),
                86400 to stringResource(R.string.commod_to_24h)
            )) {
                key(seconds) {
                    val labelContent = TimeoutMenuItemLabel(label)
                    // A new seconds value or callback rebuilds the handler, so no entry keeps
                    // sending a stale duration.
                    val onClickAction = remember(onTimeout, seconds) {
                        { onTimeoutSelected(onTimeout, seconds, timeoutMenue) }
                    }
                    DropdownMenuItem(
                        text = { labelContent() },
                        onClick = onClickAction,
                    )
                }
            }
            // The lift entry always comes after every duration entry.
            // Keyed only on onLiftTimeout, since this handler takes no per-entry value.
            val onLiftClickAction = remember(onLiftTimeout) {
                { liftTimeout(onLiftTimeout, timeoutMenue) }
            }
            DropdownMenuItem(
                text = { Text(stringResource(R.string.commod_lift)) },
                onClick = onLiftClickAction,
            )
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
