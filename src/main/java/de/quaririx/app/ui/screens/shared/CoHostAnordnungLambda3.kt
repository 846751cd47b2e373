package de.quaririx.app.ui.screens.shared

import androidx.compose.ui.layout.Placeable

// Placement block for a single tile (thinit 0) or the whole co-host grid (thinit 1).
class CoHostAnordnungLambda3 private constructor(
    private val thinit: Int,
    private val target: Any?,
    private val mass: CoHostGitterMass,
    private val number: Int,
) : (Placeable.PlacementScope) -> Unit {

    /**
     * Id 0 passes number to the single-tile placement.
     */
    constructor(placeable: Placeable, mass: CoHostGitterMass, number: Int) : this(0, placeable, mass, number)

    /**
     * Id 1 stores the column count in number, so placeTiles receives it as spalten.
     */
    constructor(placeables: ArrayList<Placeable>, spalten: Int, mass: CoHostGitterMass) : this(1, placeables, mass, spalten)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Placeable.PlacementScope) {
        when (thinit) {
            // target is a Placeable or a list, depending on which constructor set thinit.
            0 -> placeCoHostSingleTile(target as Placeable, mass, number, scope)
            else -> CoHostGitterLayoutPolicy.placeTiles(target as ArrayList<Placeable>, number, mass, scope)
        }
    }
}
