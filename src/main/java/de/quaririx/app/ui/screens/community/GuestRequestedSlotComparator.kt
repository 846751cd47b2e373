package de.quaririx.app.ui.screens.community

import kotlin.comparisons.compareValues

// Guest-Liste: nach angefragtem Slot, sonst nach Gast-Slot; ohne beides ans Ende.
class GuestRequestedSlotComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val ga = a as GuestInfo; val gb = b as GuestInfo
        // A requested slot wins over the current one; 99 puts guests with neither after slots
        // below 99.
        val ra = ga.requestedHostSlot ?: ga.guestHostSlot ?: 99
        val rb = gb.requestedHostSlot ?: gb.guestHostSlot ?: 99
        return compareValues(ra, rb)
    }
}
