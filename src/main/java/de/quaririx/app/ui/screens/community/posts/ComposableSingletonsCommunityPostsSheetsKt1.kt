/*
 * Draws a single label inside a row on a posts sheet, using a string resource in the theme's
 * primary text color. The composer, changed flags and trace calls decide whether anything is drawn
 * on a given pass.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object ComposableSingletonsCommunityPostsSheetsKt1 {
  val lambda_1: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.cposts_sheets_images_up_to_12),
        color = wbTextPrimary)
  }
}
