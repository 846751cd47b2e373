/*
 * Wraps another comparator, whose order wins. Only its ties fall through to ascending requestAt,
 * where null counts as Long.MAX_VALUE, so times 5, null, 3 sort as 3, 5, null.
 */
package de.quaririx.app.ui.screens.community

import kotlin.comparisons.compareValues

// Guest-Liste: gleicher Rang → frühere Anfrage zuerst; fehlendes requestAt → hinten.
class RequestAtTieBreakComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val g0 = previous.compare(a, b)
        if (g0 != 0) return g0
        val ra = (a as GuestInfo).requestAt
        val rb = (b as GuestInfo).requestAt
        val ta = ra ?: Long.MAX_VALUE
        val tb = rb ?: Long.MAX_VALUE
        return compareValues(ta, tb)
    }
}
