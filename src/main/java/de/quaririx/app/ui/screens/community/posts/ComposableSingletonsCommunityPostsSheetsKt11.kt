/*
 * Draws a bold reports header as a lazy list item on a posts sheet. It uses the same styling as
 * the top posts header, so both section titles match. Drawing happens only when the composer
 * cannot skip, and it is bracketed by trace calls while tracing runs.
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
internal object `ComposableSingletons$CommunityPostsSheetsKt$11` : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    // Skipping keeps the header from the previous composition, since nothing about it depends on
    // changing input.
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(-1026132416, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsSheetsKt.lambda-19.<anonymous> (CommunityPostsSheets.kt:1338)")
    }
    // The 15 sp size and bold weight match the other sheet header, so changing one without the
    // other makes the two titles differ.
    Text(
        stringResource(
            R.string.cposts_sheets_reports,
            composer,
            0
        ),
        null,
        wbTextPrimary,
        15.sp,
        null,
        FontWeight.Bold,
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
        199680,
        0,
        131026
    )
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
