package de.quaririx.app.ui.screens.universe

import android.content.Context
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakEvent

/**
 * Click callback forwarder for composables that emit Universe tab content.
 *
 * Holds the captured context and forwards the clicked event or announcement
 * together with it.
 */
class UniverseTabCallback(
    private val context: Context,
    private val classId: Int  // 0 = event click, otherwise announcement click
) : (Any?) -> Unit {

    /**
     * The cast throws if p1 is null or not the type that classId implies, so the caller must pair
     * classId with the matching item type.
     */
    override fun invoke(p1: Any?) {
        when (classId) {
            0 -> UniverseTabActions.onEventClicked(context, p1 as FrakEvent)
            else -> UniverseTabActions.onAnnouncementClicked(context, p1 as FrakAnnouncement)
        }
    }
}
