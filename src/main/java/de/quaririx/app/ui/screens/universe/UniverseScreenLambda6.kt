package de.quaririx.app.ui.screens.universe

import androidx.compose.runtime.Composer
import de.quaririx.app.data.model.FrakAnnouncement
import de.quaririx.app.data.model.FrakEvent

/** Recomposition callback for the feed content; the variant selects the composable. */
class UniverseScreenLambda6(
    private val announcements: List<FrakAnnouncement>,
    private val events: List<FrakEvent>,
    private val now: Long,
    private val loading: Boolean,
    private val onAnnouncementMarkRead: () -> Unit,
    private val onEventRsvp: (String) -> Unit,
    private val onReactEvent: () -> Unit,
    private val onReactAnnouncement: (String) -> Unit,
    private val onRefresh: (String) -> Unit,
    private val enabled: Boolean,
    private val changed: Int,
    private val variant: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Both branches pass identical arguments. The variant only chooses universeScreenContent
        // (0) or universeScreenFeedContent (any other value).
        when (variant) {
            // The order must match the target's parameters exactly. Three (String) -> Unit
            // callbacks, two () -> Unit callbacks and two Booleans sit side by side, so a swap
            // still compiles.
            0 -> universeScreenContent(
                announcements,
                events,
                now,
                loading,
                onAnnouncementMarkRead,
                onEventRsvp,
                onReactEvent,
                onReactAnnouncement,
                onRefresh,
                enabled,
                changed,
                composer,
                flags,
            )
            else -> universeScreenFeedContent(
                announcements,
                events,
                now,
                loading,
                onAnnouncementMarkRead,
                onEventRsvp,
                onReactEvent,
                onReactAnnouncement,
                onRefresh,
                enabled,
                changed,
                composer,
                flags,
            )
        }
    }
}
