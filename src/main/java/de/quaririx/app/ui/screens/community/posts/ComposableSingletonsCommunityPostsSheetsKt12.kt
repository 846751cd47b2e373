/*
 * Draws the one video label inside a row on a posts sheet, in plain theme-colored text with no
 * size or weight set. It is the counterpart of the image limit label and follows the same skip and
 * trace pattern.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

@Suppress("ktlint")
internal object `ComposableSingletons$CommunityPostsSheetsKt$12` : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(-1448469861, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsSheetsKt.lambda-2.<anonymous> (CommunityPostsSheets.kt:393)")
    }
    // This call passes the same arguments as the image limit label, apart from the string
    // resource, so the two row labels look the same.
    Text(
        stringResource(
            R.string.cposts_sheets_one_video,
            composer,
            0
        ),
        null,
        wbTextPrimary,
        0L,
        null,
        null,
        null,
        0L,
        null,
        0L,
        0,
        false,
        0,
        0,
        null,
        composer,
        0,
        0,
        131066
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
