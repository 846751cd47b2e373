/*
 * Shows the localized stay label as 15sp text in half-transparent white. The RowScope receiver
 * means it can only be called inside a Row.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
private fun RowScope.StayUnsubscribed() {
    Text(stringResource(R.string.watchscr_stay), fontSize = 15.sp, color = Color.White.copy(alpha = 0.5f))
}
