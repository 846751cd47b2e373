/*
 * Callable placement step that stores a measured placeable and its constraints and passes them,
 * with the scope supplied at placement time, to the heart-bar routine for art 0 or the wave
 * routine for any other value.
 */
package de.quaririx.app.ui.components.herzleiste

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import de.quaririx.app.ui.components.wellemachen.welleMachenPlatzieren

/** Platziert [placeable] je nach [art] über die Herzleiste oder über „Welle machen“. */
class PlatzierungsLambda(
    private val placeable: Placeable,
    private val constraints: Constraints,
    private val art: Int,
) : (Placeable.PlacementScope) -> Any? {

    override fun invoke(scope: Placeable.PlacementScope): Any? = when (art) {
        0 -> herzleistePlatzieren(placeable, constraints, scope)
        else -> welleMachenPlatzieren(placeable, constraints, scope)
    }
}
