/*
 * Builds a short status rail for the watch feed from the backend's civilizations, putting the
 * user's selected civilization first. loadStatusRail runs only one background load at a time,
 * guarded by an in-flight flag. For each of up to six civilizations it takes the first named event
 * or, failing that, the first non-empty announcement. Results go into civStatusCache, and
 * rebuildStatusRail is called after every attempt, whether the load succeeded, found nothing or
 * failed.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    private companion object {
        /**
         * Caps both how many civilizations are queried and how many items are kept.
         */
        const val STATUS_RAIL_SIZE = 6
    }

    /**
     * Stays null until a load reaches the end with at least one usable civilization; an empty or
     * failed load leaves the previous value untouched.
     */
    private var civStatusCache: List<FeedStatusItem>? = null
    /**
     * Set before launching and cleared only in the finally block, so a second call while a load is
     * running returns at once.
     */
    private var civStatusLoadInFlight = false

    fun loadStatusRail() {
        // Den Rail-Ladevorgang nicht parallel ausführen.
        if (civStatusLoadInFlight) return
        civStatusLoadInFlight = true

        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A failed HTTP response or a missing body counts as an empty list; blank ids are
                // dropped because every follow-up request is keyed by civ.id.
                val civilizations = api.getCivilizations().takeIf { it.isSuccessful }?.body()?.civilizations.orEmpty()
                val usableCivilizations = civilizations.filter { it.id.isNotBlank() }
                if (usableCivilizations.isEmpty()) {
                    // Returning here still runs the finally block, so the flag is cleared and the
                    // rail rebuilt.
                    return@launch
                }

                // Profile first, plain user record only as fallback
                val selectedCivilizationId =
                    runCatching { api.getMyProfile().takeIf { it.isSuccessful }?.body()?.civilization?.effectiveId }.getOrNull()
                        ?: runCatching { api.getMe().takeIf { it.isSuccessful }?.body()?.selectedCivilizationId }.getOrNull()

                // Selected civilization first
                val rankedCivs = usableCivilizations
                    .sortedBy { if (it.id == selectedCivilizationId) 0 else 1 }
                    .take(STATUS_RAIL_SIZE)

                val statusItems = mutableListOf<FeedStatusItem>()
                for (civ in rankedCivs) {
                    // Each lookup is wrapped in runCatching so that one civilization's failing
                    // request yields no item instead of aborting the whole rail.
                    val eventItem = runCatching {
                        val events = api.getFrakEvents(civ.id).takeIf { it.isSuccessful }?.body()?.events.orEmpty()
                        val firstEvent = events.firstOrNull { !it.name.isNullOrBlank() }
                        if (firstEvent != null) {
                            // Only the first ten characters of startDate go into the title;
                            // without a start date the generic event title is used.
                            val statusTitle = firstEvent.startDate?.let { AppTexte.s(R.string.sfeedvm_event_date, it.take(10)) }
                                ?: AppTexte.s(R.string.sfeedvm_event)
                            // Falls back to the event name, which the filter above guarantees is
                            // not blank.
                            val statusBody = firstEvent.description.takeUnless { it.isNullOrBlank() } ?: firstEvent.name.orEmpty()
                            FeedStatusItem(
                                key = "civ-event:${civ.id}:${firstEvent.id}",
                                ownerName = civ.name.takeIf { it.isNotBlank() } ?: civ.id,
                                title = statusTitle,
                                type = FeedStatusType.CIV_EVENT,
                                civilizationId = civ.id,
                                civEmoji = civ.emoji,
                                civColorHex = civ.colorPrimary,
                                body = statusBody
                            )
                        } else {
                            null
                        }
                    }.getOrNull()
                    if (eventItem != null) {
                        statusItems += eventItem
                        // An event wins, and announcements are fetched only when there is none, so
                        // each civilization contributes at most one item.
                        continue
                    }

                    val announcementItem = runCatching {
                        val announcements = api.getFrakAnnouncements(civ.id).takeIf { it.isSuccessful }?.body()?.announcements.orEmpty()
                        val firstAnnouncement = announcements.firstOrNull { !it.title.isNullOrBlank() || !it.content.isNullOrBlank() }
                        if (firstAnnouncement != null) {
                            // An announcement with only content gets the generic news title and
                            // shows its content as the body.
                            val statusTitle = firstAnnouncement.title.takeIf { it.isNotBlank() } ?: AppTexte.s(R.string.sfeedvm_news)
                            val statusBody = firstAnnouncement.content.takeUnless { it.isNullOrBlank() } ?: firstAnnouncement.title.orEmpty()
                            FeedStatusItem(
                                key = "civ-announcement:${civ.id}:${firstAnnouncement.id}",
                                ownerName = civ.name.takeIf { it.isNotBlank() } ?: civ.id,
                                title = statusTitle,
                                type = FeedStatusType.CIV_ANNOUNCEMENT,
                                civilizationId = civ.id,
                                civEmoji = civ.emoji,
                                civColorHex = civ.colorPrimary,
                                body = statusBody
                            )
                        } else {
                            null
                        }
                    }.getOrNull()
                    if (announcementItem != null) {
                        statusItems += announcementItem
                    }
                }
                civStatusCache = statusItems.take(STATUS_RAIL_SIZE)
            } catch (e: Exception) {
                // Only failures outside the per-civilization runCatching blocks land here, such as
                // the civilizations request throwing.
                Log.w("StreamFeedVM", "Status rail load failed: ${e.message}")
            } finally {
                // Runs on every exit path, including the early return and exceptions.
                civStatusLoadInFlight = false
                rebuildStatusRail()
            }
        }
    }

}
