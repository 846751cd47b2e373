/*
 * Supplies a composable body with no parameters of its own that draws one bold white Text. Its
 * string comes from AppTexte.s with the watchscr_report_title resource.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

@Suppress("ktlint:standard:property-naming", "unused")
internal val WatchReportTitle: @Composable () -> Unit = {
    // Unlike the cancel label in WatchCancelLabel, this Text uses fully opaque white and
    // bold weight.
    Text(
        text = AppTexte.s(R.string.watchscr_report_title),
        color = Color.White,
        fontWeight = FontWeight.Bold,
    )
}
