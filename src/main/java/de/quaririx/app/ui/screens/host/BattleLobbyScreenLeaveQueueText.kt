/*
 * Renders the leave-queue label for a Row-scoped button body, in a fixed ARGB color at 12 sp.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal object BattleLobbyScreenLeaveQueueText {
    @Composable
    internal fun RowScope.TextButton() {
        // The literal color takes precedence over the content color that the enclosing button
        // would otherwise supply.
        Text(stringResource(R.string.blobby_leave_queue), color = Color(0xFFEF4444), fontSize = 12.sp)
    }
}
