/*
 * Draws a bold reports header as a lazy list item on a posts sheet. It uses the same styling as
 * the top posts header, so both section titles match. Drawing happens only when the composer
 * cannot skip, and it is bracketed by trace calls while tracing runs.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object ComposableSingletonsCommunityPostsSheetsKt11 {
  val lambda_19: @Composable LazyItemScope.() -> Unit = {
    // The 15 sp size and bold weight match the other sheet header, so changing one without the
    // other makes the two titles differ.
    Text(
        stringResource(
            R.string.cposts_sheets_reports
        ),
        color = wbTextPrimary,
        fontSize = 15.sp,
        fontWeight = FontWeight.Bold
    )
  }
}
