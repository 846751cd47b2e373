/*
 * Comparator that uses the previous comparator first and, only on ties, sorts persons by ascending
 * rank.
 */
package de.quaririx.app.ui.screens.stream

import de.quaririx.app.data.remote.StreamAudiencePerson

class StreamAudienceRankComparator<T>(
    private val previous: Comparator<in T>,
) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val previousResult = previous.compare(a, b)
        if (previousResult != 0) {
            return previousResult
        }
        // Unranked persons (rank <= 0) go last
        val byRank = compareValues(
            (a as StreamAudiencePerson).rank.takeIf { it > 0 } ?: Int.MAX_VALUE,
            (b as StreamAudiencePerson).rank.takeIf { it > 0 } ?: Int.MAX_VALUE,
        )
        return byRank
    }
}
