/*
 * Wraps one lazy-list item. The instance is called with the item scope and renders
 * RotatingActionButtons with 4dp top and 8dp bottom padding, passing onCreate through as its
 * onRecord callback.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Composable item lambda inside ClipsScrollList
internal class ClipsScrollListActionButtons(
        private val onUpload: () -> Unit,
        private val onCreate: () -> Unit
) {
        @Composable
        operator fun invoke(lazyItemScope: LazyItemScope) {
                // The with block makes the item scope the receiver, so calls that need a
                // LazyItemScope resolve inside it.
                with(lazyItemScope) {
                        RotatingActionButtons(
                                onUpload = onUpload,
                                onRecord = onCreate,
                                modifier = Modifier.padding(top = 4.dp, bottom = 8.dp)
                        )
                }
        }
}
