/*
 * Orders civilization items so that only the one whose id equals selectedCiv comes first; every
 * other pair compares equal, so a stable sort keeps their order.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.CivilizationItem
import kotlin.comparisons.compareValues

internal class CivilizationSelectedFirstComparator(
    private val selectedCiv: String?,
) : Comparator<CivilizationItem> {
    override fun compare(first: CivilizationItem, second: CivilizationItem): Int = compareValues(
        (if (selectedCiv != null && first.id == selectedCiv) 0 else 1),
        (if (selectedCiv != null && second.id == selectedCiv) 0 else 1),
    )
}
