/*
 * Draws a single label inside a row on a posts sheet, using a string resource in the theme's
 * primary text color. The composer, changed flags and trace calls decide whether anything is drawn
 * on a given pass.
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
internal object `ComposableSingletons$CommunityPostsSheetsKt$1` : Function3<RowScope, Composer, Int, Unit> {
  override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
    // If the flags report unchanged input and the composer can skip, it returns before any
    // drawing, keeping the earlier output and opening no trace section.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(-375594780, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsSheetsKt.lambda-1.<anonymous> (CommunityPostsSheets.kt:389)")
    }
    Text(stringResource(R.string.cposts_sheets_images_up_to_12, composer, 0), null,
        wbTextPrimary, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
        131066)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
