/*
 * Shows a string resource as white text spanning the row's width. Because it is a RowScope
 * extension, it can only be called inside row content such as a TextButton.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

@Composable
internal fun RowScope.ReportReasonLabel(labelRes: Int) {
    Text(
        stringResource(labelRes),
        modifier = Modifier.fillMaxWidth(),
        color = Color.White,
    )
}
