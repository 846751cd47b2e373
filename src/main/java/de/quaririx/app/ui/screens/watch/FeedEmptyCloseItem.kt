/*
 * Holds a close callback and draws it as a round back-arrow button pinned to the top-left of a
 * full-width lazy-list row. Taps go straight to onClose, and the class keeps no state of its own.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

/**
 * Schließen-Knopf oben links im leeren Feed.
 */
   class FeedEmptyCloseItem(private val onClose: () -> Unit) {
    /**
     * Defined as an extension on LazyItemScope, so it can only be called from inside a lazy list's
     * item block.
     */
    @Composable

    fun LazyItemScope.Content() {
    // Full width with TopStart alignment keeps the button at the left edge whatever the row width,
    // and the 48 dp top padding pushes it down from the row's top.
    Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 12.dp, top = 48.dp, end = 16.dp, bottom = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // A 10% alpha white fill clipped to a circle gives the icon a faint round backdrop.
            IconButton(
                onClick = onClose,
                modifier = Modifier.background(Color.White.copy(alpha = 0.10f), CircleShape),
            ) {
                // The auto-mirrored arrow flips in right-to-left layouts, and the localized back
                // label gives screen readers a description.
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = stringResource(R.string.a11y_back), tint = Color.White)
            }
        }
    }
}
