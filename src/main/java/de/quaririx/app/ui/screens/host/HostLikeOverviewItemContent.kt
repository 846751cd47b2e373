/*
 * Draws one lazy-list row by casting the item at the given index to HostLikeContributor and
 * rendering it with HostLikeContributorRow.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class HostLikeOverviewItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // A non-HostLikeContributor item throws ClassCastException; an out-of-range index throws
        // from the list.
        val contributor = items[index] as HostLikeContributor
        HostLikeContributorRow(contributor)
    }
}
