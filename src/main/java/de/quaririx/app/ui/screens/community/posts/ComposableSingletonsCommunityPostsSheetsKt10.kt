/*
 * Draws a bold section header as a lazy list item on a posts sheet, using a string resource in the
 * theme's primary text color. It returns early when the composer can skip.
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

internal object ComposableSingletonsCommunityPostsSheetsKt10 {
  val lambda_18: @Composable LazyItemScope.() -> Unit = {
    // Only the size (15 sp), the bold weight and the color are set here, while the other styling
    // arguments are null, zero or false.
    Text(stringResource(R.string.cposts_sheets_top_posts),
        color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
  }
}
