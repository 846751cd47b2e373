/*
 * Shows the update dialog's localized "later" label as 13 sp text in wbTextTertiary; as a RowScope
 * extension it can only be called inside a Row.
 */
package de.quaririx.app.update

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextTertiary

@Composable
internal fun RowScope.UpdateDialogLaterText() {
    Text(stringResource(R.string.updatedlg_later), fontSize = 13.sp, color = wbTextTertiary)
}
