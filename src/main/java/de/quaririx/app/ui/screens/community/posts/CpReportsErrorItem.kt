/*
 * Shows the reports error, or the no-open-reports text when none is set.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WbTextTertiary

@Composable
internal fun CpReportsError(reportsError: MutableState<String?>) {
    // Reading the state here recomposes the text whenever resolve stores a failure message.
    Text(
        reportsError.value ?: stringResource(R.string.cposts_sheets_no_open_reports),
        color = WbTextTertiary,
        fontSize = 13.sp,
    )
}
