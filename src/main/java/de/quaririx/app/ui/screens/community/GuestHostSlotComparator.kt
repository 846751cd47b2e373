package de.quaririx.app.ui.screens.community

import kotlin.comparisons.compareValues

// Sortiert nach Host-Slot; Gäste ohne Slot ans Ende.
class GuestHostSlotComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // A missing slot counts as 99, behind every lower slot.
        val sa = (a as GuestInfo).hostSlot ?: 99
        val sb = (b as GuestInfo).hostSlot ?: 99
        return compareValues(sa, sb)
    }
}
