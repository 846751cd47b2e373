package de.quaririx.app.ui.screens.shared

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Placeable

import de.quaririx.app.ui.screens.community.updateCommunityInput

// Shared single-argument lambda; thinit selects the target.
class CoHostAnordnungLambda22(
    private val riffelHoehe: Int,
    private val thinit: Int,
    private val bus: Any?,
) : (Any?) -> Any? {

    /**
     * The cast to MutableState<String> checks only MutableState, so a wrong element type fails
     * later when the value is read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? = when (thinit) {
        // Each branch casts bus and argument to its own types. A mismatched pair throws
        // ClassCastException when invoked.
        0 -> placeCoHostTile(bus as Placeable, riffelHoehe, argument as Placeable.PlacementScope)
        else -> updateCommunityInput(bus as MutableState<String>, riffelHoehe, argument as String)
    }
}
