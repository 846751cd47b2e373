/*
 * Draws the one video label inside a row on a posts sheet, in plain theme-colored text with no
 * size or weight set. It is the counterpart of the image limit label and follows the same skip and
 * trace pattern.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

internal object ComposableSingletonsCommunityPostsSheetsKt12 {
  val lambda_2: @Composable RowScope.() -> Unit = {
    // This call passes the same arguments as the image limit label, apart from the string
    // resource, so the two row labels look the same.
    Text(
        stringResource(
            R.string.cposts_sheets_one_video
        ),
        color = wbTextPrimary
    )
  }
}
