/*
 * Measures and places co-host tiles in a grid of spalten columns and zeilen rows. measure gets
 * edge and gap sizes, turns them into tile metrics, sizes every child to one tile, stores the grid
 * height in rasterHoeheMerker, then hands placement to placeTiles.
 */
package de.quaririx.app.ui.screens.shared

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight

internal class CoHostGitterLayoutPolicy(
    private val rechteck: Boolean,
    private val hochkant: Boolean,
    private val spalten: Int,
    private val zeilen: Int,
    private val rasterHoeheMerker: IntArray,
) : MeasurePolicy {

    override fun MeasureScope.measure(messbare: List<Measurable>, constraints: Constraints): MeasureResult {
        val maxWidth = constraints.maxWidth
        // Fallback height used when the incoming height is unbounded.
        val maxHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else 536870911
        val randSpalt = coHostGitterRandSpalt(rechteck, hochkant)
        val coHostGitterMass = coHostGitterMass(maxWidth, maxHeight, spalten, zeilen, randSpalt.first.roundToPx(), randSpalt.second.roundToPx(), hochkant, rechteck)
        val kante = coHostGitterMass.kante
        val hoehe = coHostGitterMass.hoehe
        // Fixed constraints make every child exactly kante by hoehe pixels, whatever size it would
        // pick for itself.
        val childConstraints = Constraints.fixed(kante, hoehe)
        val placeables = messbare.mapTo(ArrayList(messbare.size)) { it.measure(childConstraints) }
        // This adds the row heights and the gaps between rows. For example, 2 rows of 120 px with
        // an 8 px gap give 2 × 120 + 8 = 248.
        val height = zeilen * coHostGitterMass.hoehe + (zeilen - 1) * coHostGitterMass.spalt
        // Slot 0 is written on every measure pass, so whoever holds the array can read the grid
        // height. The array needs at least one slot.
        rasterHoeheMerker[0] = height
        // A bounded parent height is used in full. Only an unbounded one falls back to the
        // computed grid height.
        val resolvedHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.constrainHeight(height)
        return layout(maxWidth, resolvedHeight, emptyMap()) { placeTiles(placeables, spalten, coHostGitterMass, this) }
    }

    companion object {
        // Places the tiles row by row, left to right, in the grid.
        fun placeTiles(placeables: List<Placeable>, spalten: Int, mass: CoHostGitterMass, layout: Placeable.PlacementScope) {
            with(layout) {
                placeables.forEachIndexed { index, placeable ->
                    val zeile = index / spalten
                    val spalte = index % spalten
                    // The x step uses kante and the y step uses hoehe. With spalten 3, index 4
                    // lands in row 1, column 1; with kante 100, hoehe 120, spalt 8 and links 10,
                    // that gives x 118 and y 128.
                    placeable.place((mass.spalt + mass.kante) * spalte + mass.links, (mass.spalt + mass.hoehe) * zeile)
                }
            }
        }
    }
}
