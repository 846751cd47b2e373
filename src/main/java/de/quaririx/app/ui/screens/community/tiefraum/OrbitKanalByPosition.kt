/*
 * Orders channels by ascending position, so positions 2 and 5 compare negative.
 */
package de.quaririx.app.ui.screens.community.tiefraum

import de.quaririx.app.data.model.OrbitKanal

/** Vergleich nach Position. */
class OrbitKanalByPosition : kotlin.Comparator<OrbitKanal> {
    override fun compare(a: OrbitKanal, b: OrbitKanal): Int = compareValues(a.position, b.position)
}
