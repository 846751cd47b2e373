/*
 * Breaks ties left by the wrapped comparator by comparing usernames lexicographically and
 * case-sensitively, so "Zoe" sorts before "anna".
 */
package de.quaririx.app.ui.screens.community

import kotlin.comparisons.compareValues

// Guest-Liste: gleicher Rang → nach Benutzername.
class UsernameTieBreakComparator<T>(private val previous: Comparator<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val g0 = previous.compare(a, b)
        if (g0 != 0) return g0
        return compareValues((a as GuestInfo).username, (b as GuestInfo).username)
    }
}
