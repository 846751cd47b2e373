/*
 * Shows a loading indicator as a lazy list item on a posts sheet. It is full width and 80 dp tall,
 * and it is drawn only when the composer cannot skip.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Suppress("ktlint")
internal object `ComposableSingletons$CommunityPostsSheetsKt$13` : Function3<LazyItemScope, Composer, Int, Unit> {
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
    if ((changed and 0x11) == 16 && composer.skipping) {
      composer.skipToGroupEnd()
      return
    }
    if (isTraceInProgress()) {
      traceEventStart(296988063, changed, -1, "de.quaririx.app.ui.screens.community.posts.ComposableSingletons\$CommunityPostsSheetsKt.lambda-20.<anonymous> (CommunityPostsSheets.kt:1341)")
    }
    // At 80 dp, this loader is shorter than the 260 dp one on the posts screen, so it takes less
    // space within the sheet's list.
    CpCenterLoader(Modifier.fillMaxWidth(1f).height(80.dp), composer, 6, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
