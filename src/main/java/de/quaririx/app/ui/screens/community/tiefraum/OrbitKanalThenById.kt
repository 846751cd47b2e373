/*
 * Breaks ties of the wrapped comparator by id: two channels both at position 3 then compare by
 * their ids instead of returning 0.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.OrbitKanal

/**
 * Ergänzt einen Vergleich: bei Gleichstand entscheidet die Id.
 */
class OrbitKanalThenById(
    private val previous: kotlin.Comparator<OrbitKanal>,
) : kotlin.Comparator<OrbitKanal> {
    override fun compare(a: OrbitKanal, b: OrbitKanal): Int {
        val diff = previous.compare(a, b)
        if (diff != 0) return diff
        return compareValues(a.id, b.id)
    }
}
