/*
 * Shows a loading indicator as a lazy list item on a posts sheet. It is full width and 80 dp tall,
 * and it is drawn only when the composer cannot skip.
 */
package de.quaririx.app.ui.screens.community.posts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsCommunityPostsSheetsKt13 {
  val lambda_20: @Composable LazyItemScope.() -> Unit = {
    // At 80 dp, this loader is shorter than the 260 dp one on the posts screen, so it takes less
    // space within the sheet's list.
    CpCenterLoader(Modifier.fillMaxWidth(1f).height(80.dp))
  }
}
