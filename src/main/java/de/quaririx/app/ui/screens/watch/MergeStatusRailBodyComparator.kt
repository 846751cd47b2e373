/*
 * Adds a tie-breaker to a previous comparator: only when it ties, items with a non-blank body sort
 * before those whose body is null or blank.
 */
package de.quaririx.app.ui.screens.watch

import kotlin.comparisons.compareValues

internal class MergeStatusRailBodyComparator(
    private val previous: Comparator<FeedStatusItem>,
) : Comparator<FeedStatusItem> {
    override fun compare(a: FeedStatusItem, b: FeedStatusItem): Int {
        val cmp = previous.compare(a, b)
        if (cmp != 0) return cmp
        return compareValues(if (a.body.isNullOrBlank()) 1 else 0, if (b.body.isNullOrBlank()) 1 else 0)
    }
}
