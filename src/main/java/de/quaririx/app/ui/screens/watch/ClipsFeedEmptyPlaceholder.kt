/*
 * Shows a centered empty-state block inside a lazy list item, with a large emoji above a dimmed,
 * localized no-clips message; the LazyItemScope receiver means it can only be called from lazy
 * list item content.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

@Composable
private fun LazyItemScope.ClipsFeedEmptyPlaceholder() {
    // Full width with 48dp above and below reserves space around the content, and centering places
    // the column in the middle of that area.
    Box(
        modifier = Modifier.fillMaxWidth().padding(vertical = 48.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("🎬", fontSize = 48.sp)
            // Half opacity keeps the message dimmer than the emoji above it.
            Text(
                text = stringResource(R.string.clipsfeed_no_clips),
                color = Color.White.copy(alpha = 0.5f),
                fontSize = 15.sp,
            )
        }
    }
}
