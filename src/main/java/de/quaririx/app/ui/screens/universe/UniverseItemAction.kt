/*
 * Runs one of four helper calls chosen by variant, casting the two captured values to the types
 * that helper needs.
 */
package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.MutableState
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakEvent
import java.time.LocalDate

/** Callback over two captured values whose types depend on the variant. */
class UniverseItemAction(
    private val variant: Int,
    private val first: Any,
    private val second: Any,
) : () -> Unit {
    override fun invoke() {
        // Any variant other than 0, 1 or 2, including negatives, falls to the event handler
        // branch.
        when (variant) {
            0 -> announcementLambda(first as (FrakAnnouncement) -> Unit, second as FrakAnnouncement)
            // Here the order flips: second is the date state and first is the date.
            1 -> dateStateLambda(second as MutableState<LocalDate>, first as LocalDate)
            2 -> stateStatesLambda(
                first as MutableState<String?>,
                second as MutableState<List<de.quaririx.app.data.model.CommunityPost>>,
            )
            else -> eventLambda(first as (FrakEvent) -> Unit, second as FrakEvent)
        }
    }
}
