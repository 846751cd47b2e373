/*
 * Lazy-list item lambda for use inside a LazyColumn or LazyRow item block; its box fills the row
 * width and adds 24dp padding on each side, so the 24dp spinner sits centered with space around
 * it.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import de.quaririx.app.ui.theme.wbNeonBlue

// List item with a centered loading spinner.
internal val postsLoadingItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The spinner is indeterminate because no progress value is passed, and it takes the
        // theme's neon blue color.
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = wbNeonBlue)
    }
}
