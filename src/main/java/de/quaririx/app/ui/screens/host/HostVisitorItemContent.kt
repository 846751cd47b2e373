/*
 * Draws the visitor row for one index of items inside a lazy list item scope.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HostVisitorItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        i: Int,
    ) {
        with(scope) {
            // The cast throws if the item at i is not a HostStreamVisitor.
            HostVisitorRow(items[i] as HostStreamVisitor)
        }
    }
}
