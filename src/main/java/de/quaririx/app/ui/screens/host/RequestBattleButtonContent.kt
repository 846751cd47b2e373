/*
 * Lays out an emoji followed by the localized battle-request label in a row, so it belongs in a
 * Row-scoped slot like button content.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

internal object RequestBattleButtonContent {
    @Composable
    operator fun RowScope.invoke() {
        Text("\u2694\uFE0F", fontSize = 14.sp)
        // An 8dp horizontal gap keeps the emoji from touching the label.
        Spacer(Modifier.width(8.dp))
        Text(
            stringResource(R.string.hostscr_request_battle),
            color = Color(0xFFFF6B35),
        )
    }
}
