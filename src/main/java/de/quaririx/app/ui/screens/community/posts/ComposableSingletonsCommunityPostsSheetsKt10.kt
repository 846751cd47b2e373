/*
 * Draws a bold section header as a lazy list item on a posts sheet, using a string resource in the
 * theme's primary text color. It returns early when the composer can skip.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbTextPrimary

@Suppress("ktlint")
internal object `ComposableSingletons$CommunityPostsSheetsKt$10` : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(93649669, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsSheetsKt.lambda-18.<anonymous> (CommunityPostsSheets.kt:1315)")
    }
    // Only the size (15 sp), the bold weight and the color are set here, while the other styling
    // arguments are null, zero or false.
    Text(stringResource(R.string.cposts_sheets_top_posts, composer, 0), null,
        wbTextPrimary, 15.sp, null, FontWeight.Bold, null, 0L, null, 0L, 0, false,
        0, 0, null, composer, 199680, 0, 131026)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
