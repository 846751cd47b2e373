/*
 * Holds the watch feed state in flows and fills it from a paged orbit feed endpoint. loadOrbit
 * reads the active tab and cursor, marks the state as loading, fetches one page, and drops the
 * answer if a newer reset or a cursor change has overtaken it. It then maps the items into live
 * streams, clips, creator posts and promos. On a reset it also merges live fallback rooms and
 * tracks whether the visible live entry keeps missing from a complete live list. The results go to
 * streams, clips, feed items and the status rail, and the UI state gets the next cursor and end
 * flag.
 */
package de.quaririx.app.ui.screens.watch

import android.util.Log
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.data.model.FeedItem
import de.quaririx.app.data.model.OrbitFeedItem
import de.quaririx.app.data.model.Room
import de.quaririx.app.data.model.publicFeedClips
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.RecentlyEndedStreams
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    private val _streams = MutableStateFlow<List<Room>>(emptyList())
    private val _clips = MutableStateFlow<List<Clip>>(emptyList())
    private val _feedItems = MutableStateFlow<List<FeedItem>>(emptyList())
    private val _orbitTab = MutableStateFlow(OrbitTab.Orbit)
    private val _orbitUiState = MutableStateFlow(OrbitFeedUiState(tab = OrbitTab.Orbit))
    private val _orbitItems = MutableStateFlow<List<OrbitFeedItem>>(emptyList())
    /**
     * Up to ten status items taken from the current orbit items, rebuilt on every successful page
     * and empty until the first one.
     */
    private var orbitStatusCache: List<FeedStatusItem> = emptyList()
    /** Sichtbarer Live-Schlüssel, der zuletzt in der vollständigen Live-Liste fehlte,
     *  und wie oft das beim Neuladen in Folge geschah. */
    private var gezeigtFehltSchluessel: String? = null
    /**
     * Only reset loads change this count; any reset where the visible entry is not missing sets it
     * back to 0.
     */
    private var gezeigtFehltZaehler: Int = 0
    /** Schlüssel des Eintrags, den der Nutzer gerade sieht. */
    @Volatile private var sichtbarerSchluessel: String? = null
    /** Zählt Neuladungen, damit veraltete Antworten verworfen werden. */
    private var orbitResetGeneration = 0
    /**
     * Sent as focus only when the Orbit tab is reset.
     */
    private var orbitFocus: String? = null

    /**
     * Returns true on success and also when a stale answer is discarded. Returns false only on a
     * failed or empty response or an exception. Passing loading=true marks a full load, and false
     * marks loading more.
     */
    private suspend fun loadOrbit(reset: Boolean, loading: Boolean, remix: Boolean = false): Boolean {
        val tab = _orbitTab.value
        val cursor = if (reset) null else _orbitUiState.value.nextCursor
        // Eine eingehende Antwort gilt nur, solange weder ein bewusster
        // Reiter-/Fokuswechsel (Generation) noch der umlaufende Cursor der
        // Folgeseite sie veraltete. Ohne Cursor-Prüfung überschriebe eine
        // später eintreffende Seite (Endlos-Scroll) einen parallelen Cache-Neustart.
        val generation = if (reset) ++orbitResetGeneration else orbitResetGeneration
        _orbitUiState.value = _orbitUiState.value.copy(
            activeTab = tab,
            isLoading = loading,
            isLoadingMore = !loading,
            error = null
        )
        return try {
            val textResponse = api.getOrbitFeed(
                tab = tab.apiValue,
                limit = 20,
                cursor = cursor,
                focus = if (reset && tab == OrbitTab.Orbit) orbitFocus else null
            )
            // A non-successful HTTP answer gives a null body, but the staleness checks run first,
            // so a stale failure still returns true.
            val body = if (textResponse.isSuccessful) textResponse.body() else null

            // For example, a reset that raised the generation from 3 to 4 makes an earlier call
            // still holding 3 return here without touching any state.
            if (generation != orbitResetGeneration) {
                Log.i("StreamFeedVM", "Orbit-Antwort verworfen (neuere Neuladung laeuft)")
                return true
            }
            if (!reset && _orbitUiState.value.nextCursor != cursor) {
                Log.i("StreamFeedVM", "Orbit-Folgeseite verworfen (Cursor inzwischen neu)")
                return true
            }

            // A body with ok=false that still carries items is shown normally.
            if (body == null || (!body.ok && body.items.isEmpty())) {
                _orbitUiState.value = _orbitUiState.value.copy(
                    isLoading = false,
                    isLoadingMore = false,
                    error = AppTexte.s(R.string.sfeedvm_orbit_load_failed)
                )
                return false
            }

            // Follow-up pages combine the new items with the ones already held, while a reset
            // replaces them.
            val nextOrbitItems = if (reset) body.items else body.items + _orbitItems.value
            _orbitItems.value = nextOrbitItems

            orbitStatusCache = nextOrbitItems
                .mapNotNull { item -> item.toStatusItem()?.let { status -> toFeedStatusItem(status) } }
                .take(10)

            // Each item becomes at most one feed type, checked in the order live, clip, post,
            // promo. Clips that cannot be shown publicly and unknown kinds are dropped, and the
            // second pass removes live entries of recently ended streams.
            val mappedFeedItems = nextOrbitItems.mapNotNull { item ->
                when {
                    item.isActiveLiveStream() -> FeedItem.LiveStream(item.toRoom())
                    item.isClip() -> item.toClip()
                        .takeIf { it.isDisplayableInPublicFeed() }
                        ?.let(FeedItem::ClipItem)
                    item.isCreatorPost() -> FeedItem.CreatorPost(item)
                    item.isPlatformPromo() -> FeedItem.PlatformPromo(item)
                    else -> null
                }
            }.mapNotNull { item ->
                when (item) {
                    is FeedItem.LiveStream -> item.takeUnless { RecentlyEndedStreams.shouldHide(it.room) }
                    else -> item
                }
            }

            val feedRooms = mappedFeedItems
                .mapNotNull { (it as? FeedItem.LiveStream)?.room }
            // The fallback fetch suspends, which is why generation and tab are checked again right
            // after it.
            val rueckfall: LiveRueckfall? = if (reset) loadOrbitLiveFallbackRooms(tab) else null
            // Während des Rückfalls kann eine neuere Neuladung oder ein Reiterwechsel begonnen haben.
            if (generation != orbitResetGeneration || _orbitTab.value != tab) {
                Log.i("StreamFeedVM", "Orbit-Antwort nach Rueckfall verworfen (neuere Neuladung/Reiter)")
                return true
            }
            val rueckfallRaeume = rueckfall?.feedRaeume ?: emptyList()
            // Follow-up pages keep the existing streams, while a reset starts only from fallback
            // and feed rooms. distinctLiveRooms removes duplicates.
            val liveRooms = distinctLiveRooms((if (reset) emptyList() else _streams.value) + (rueckfallRaeume + feedRooms))
            val backendClips = mappedFeedItems
                .mapNotNull { (it as? FeedItem.ClipItem)?.clip }
            // The Orbit tab merges the new clips with the clips already held, while other tabs
            // replace them.
            val clips = if (tab == OrbitTab.Orbit) {
                mergePublicClips(backendClips, _clips.value)
            } else {
                publicFeedClips(backendClips)
            }

            // Rückfall-Räume, deren Nutzer der Feed schon live führt, nicht doppelt einmischen.
            val feedNamen = feedRooms.map { it.effectiveUsername.trim().lowercase(Locale.ROOT) }.toSet()
            val rueckfallEintraege = rueckfallRaeume
                .filter { it.effectiveUsername.trim().lowercase(Locale.ROOT) !in feedNamen }
                .map<Room, FeedItem> { FeedItem.LiveStream(it) }
            var newFeedItems = if (tab == OrbitTab.Orbit) {
                liveEinmischen(rueckfallEintraege + mappedFeedItems)
            } else {
                rueckfallEintraege + mappedFeedItems
            }

            // The strict check applies only on a reset whose fallback reported a complete live
            // list.
            val strikt = reset && rueckfall?.vollstaendig == true
            val sichtbarGehalten = sichtbarerSchluessel
            // Evidence keys are "live:" plus the feedKey of each live room, together with all keys
            // the fallback returned.
            val nachweisSchluessel = liveRooms.map { "live:${it.feedKey}" }.toSet() +
                (rueckfall?.alleSchluessel ?: emptySet())
            // Der sichtbare Live-Eintrag fehlt in der bestätigt vollständigen Live-Liste.
            val sichtbarFehlt = strikt &&
                sichtbarGehalten != null &&
                sichtbarGehalten.startsWith("live:") &&
                sichtbarGehalten !in nachweisSchluessel
            if (reset) {
                // Example: if the visible key live:x is missing on two reset loads in a row, the
                // count goes 1 then 2. A reset where it is present sets it to 0, and a different
                // missing key starts again at 1.
                gezeigtFehltZaehler = if (sichtbarFehlt && sichtbarGehalten == gezeigtFehltSchluessel) {
                    gezeigtFehltZaehler + 1
                } else if (sichtbarFehlt) {
                    1
                } else {
                    0
                }
                gezeigtFehltSchluessel = if (sichtbarFehlt) sichtbarGehalten else null
            }
            // Erst ab der zweiten Meldung in Folge darf der sichtbare Eintrag fallen.
            val fehltBestaetigt = gezeigtFehltZaehler >= 2
            // A fairness value of 5 is passed to feedStabilMischen only for the Orbit tab.
            val fairness: Int? = if (tab == OrbitTab.Orbit) 5 else null

            // Follow-up pages merge into the current list and drop only recently ended lives. A
            // remix keeps the visible key; under the strict check it also drops lives missing from
            // the evidence, and it spares the visible one until its absence is confirmed. A plain
            // reset takes the new list as is.
            newFeedItems = when {
                !reset -> feedStabilMischen(
                    _feedItems.value,
                    newFeedItems,
                    pflegeDerFairness = fairness
                ) { RecentlyEndedStreams.shouldHide(it.room) }
                remix -> feedStabilMischen(
                    _feedItems.value,
                    newFeedItems,
                    sichtbarGehalten,
                    fairness
                ) { live ->
                    RecentlyEndedStreams.shouldHide(live.room) || strikt &&
                        (feedEintragSchluessel(live) != sichtbarGehalten || fehltBestaetigt) &&
                        feedEintragSchluessel(live) !in nachweisSchluessel
                }
                else -> newFeedItems
            }

            // Streams are the live rooms of the final feed list plus liveRooms, with duplicates
            // removed.
            setStreams(distinctLiveRooms(newFeedItems.mapNotNull { (it as? FeedItem.LiveStream)?.room } + liveRooms))
            _clips.value = clips
            _feedItems.value = newFeedItems
            // This runs after orbitStatusCache and the feed list are set, so the rail is built
            // from this page's data.
            rebuildStatusRail()

            _orbitUiState.value = _orbitUiState.value.copy(
                activeTab = tab,
                isLoading = false,
                isLoadingMore = false,
                nextCursor = body.nextCursor,
                // Ohne echten letzten Eintrag findet kein weiteres Laden statt.
                isEndOfStream = !body.hasMore || body.nextCursor.isNullOrBlank(),
                error = null
            )
            Log.i(
                "StreamFeedVM",
                "Orbit ${tab.apiValue} geladen: ${newFeedItems.size} Feed-Items, ${orbitStatusCache.size} Status-Items"
            )
            true
        } catch (e: Exception) {
            Log.w("StreamFeedVM", "Orbit load failed: ${e.message}")
            _orbitUiState.value = _orbitUiState.value.copy(
                isLoading = false,
                isLoadingMore = false,
                error = e.message
            )
            false
        }
    }
}
