/*
 * Adapts StoryStripBar into a LazyItemScope lambda so it can be placed as a lazy list item.
 */
package de.quaririx.app.ui.screens.streams

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.screens.stories.StoryStripBar

internal val StreamStoryStripItem: @Composable LazyItemScope.() -> Unit = {
            StoryStripBar()
        }
