/*
 * Shows the localized restart prompt as 14 sp text in a fixed color; as a RowScope extension it
 * can only be called inside a Row.
 */
package de.quaririx.app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
internal fun RowScope.PlayUpdateReadyBarText() {
    Text(stringResource(R.string.playupd_restart), fontSize = 14.sp, color = Color(0xFF4FC3F7))
}
