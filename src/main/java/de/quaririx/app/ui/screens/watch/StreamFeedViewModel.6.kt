/*
 * Builds parts of the watch feed's state. It merges the public and social live-room lists into a
 * fallback set and collapses a status-rail group into a single entry. It maps free-text report
 * reasons and guest-layer values to fixed keys, and reads battle results from JSON that may use
 * camelCase or snake_case keys. Feed-focus events can switch the active orbit tab to Live, then
 * reset paging and reload the feed from page one. Self-status loading runs on the IO dispatcher
 * behind an in-flight flag.
 */
package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.share.FeedFocus
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

@HiltViewModel
class StreamFeedViewModel @Inject constructor(
    private val repository: StreamRepository
) : ViewModel() {

    /**
     * Set to true before the background load is launched, so a later non-forced call returns early
     * while the flag stays set.
     */
    private var selfStatusLoadInFlight = false

    /**
     * Social rooms come from following, friends and allRooms; public rooms are listed first, and
     * both are deduplicated. The success flag is true only when both repository calls succeeded.
     */
    private suspend fun loadOrbitLiveFallbackRooms(tab: OrbitTab): LiveRueckfall {
        val socialRes = repository.getSocialRooms()
        // A failed social call gives null here, so it adds no rooms instead of failing the whole
        // fallback.
        val socialRooms = socialRes.getOrDefault(null)
            ?.let { social -> distinctLiveRooms(social.following + social.friends + social.allRooms) }
            ?: emptyList()

        val publicRes = repository.getRooms()
        val publicRooms = distinctLiveRooms(publicRes.getOrDefault(emptyList()))
        // Öffentliche Liste zuerst, Orbit-Räume nur als Zusatz.
        val liveRooms = distinctLiveRooms(publicRooms + socialRooms)

        // Only the Orbit and Live tabs get rooms. The key set below is still built from every live
        // room, whatever the tab.
        val filteredLiveRooms = when (tab) {
            OrbitTab.Orbit, OrbitTab.Live -> liveRooms
            else                           -> emptyList()
        }

        return LiveRueckfall(
            filteredLiveRooms,
            socialRes.isSuccess && publicRes.isSuccess,
            liveRooms.map { "live:${it.feedKey}" }.toSet()
        )
    }

    /** Lädt das eigene Status-Profil; ohne [force] nur, wenn gerade kein Laden läuft. */
    private fun loadSelfStatusProfile(force: Boolean = false) {
        if (selfStatusLoadInFlight && !force) return
        selfStatusLoadInFlight = true
        viewModelScope.launch(Dispatchers.IO) {
            fetchSelfStatusProfile(false)
        }
    }

    private fun mergeStatusRailGroup(items: List<FeedStatusItem>): FeedStatusItem {
        // A single item is returned unchanged and does not receive a group key.
        if (items.size == 1) return items.first()
        // Lowest statusRailPriority wins. Because false sorts before true, live items come before
        // non-live ones, and unseen items come before seen ones.
        val primary = items.sortedWith(
            compareBy<FeedStatusItem> { statusRailPriority(it) }
                .thenBy { !it.live }
                .thenBy { !it.unseen }
        ).first()
        // Each item counts as at least one post, so post counts 0, 3 and 1 give a total of 5.
        val totalPosts = items.sumOf { it.postCount.coerceAtLeast(1) }
        // The avatar and colour come from the first item that has a non-blank value, and the
        // primary's own value is the fallback. The merged group is unseen or live if any member
        // is, and a SELF entry always keeps a postCount of 1.
        return primary.copy(
            groupKey = statusRailGroupKey(primary),
            subtitle = when {
                primary.live -> primary.subtitle.ifBlank { AppTexte.s(R.string.sfeedvm_tab_live) }
                totalPosts > 1 -> AppTexte.s(R.string.sfeedvm_updates_count, totalPosts)
                else           -> primary.subtitle
            },
            avatarUrl    = items.firstOrNull { !it.avatarUrl.isNullOrBlank() }?.avatarUrl ?: primary.avatarUrl,
            avatarColor  = items.firstOrNull { !it.avatarColor.isNullOrBlank() }?.avatarColor ?: primary.avatarColor,
            colorHex     = items.firstOrNull { !it.colorHex.isNullOrBlank() && it.colorHex != "#6C63FF" }?.colorHex
                ?: primary.colorHex,
            unseen       = items.any { it.unseen },
            live         = items.any { it.live },
            body         = primary.body ?: items.mapNotNull { it.body }.firstOrNull { it.isNotBlank() },
            postCount    = if (primary.type == FeedStatusType.SELF) 1 else totalPosts
        )
    }

    private fun moderationCaseTypeForReason(reason: String): String {
        // Substrings are checked in branch order, and the first match wins. "Spam und Hass"
        // becomes "spam", not "harassment".
        val value = reason.lowercase()
        return when {
            "spam" in value || "werbung" in value                 -> "spam"
            "beläst" in value || "belaest" in value || "hass" in value -> "harassment"
            "minder" in value || "kind" in value                  -> "minor_safety"
            "nsfw" in value || "unangemessen" in value || "sexuell" in value -> "nsfw"
            "scam" in value || "betrug" in value                  -> "scam"
            "copyright" in value || "urheber" in value            -> "copyright"
            "gewalt" in value || "violence" in value              -> "violence"
            "dox" in value || "adresse" in value                  -> "doxxing"
            else                                                   -> "other"
        }
    }

    /** Normalisiert die Gast-Layer-Angabe auf "orbit", "stage", "tiles" oder "off". */
    internal fun normalizeFeedGuestLayer(rawLayer: Any?): String {
        // For a JSONObject, the first of these keys with a value that is not blank and not the
        // literal "null" is used. Any other input is turned into a string with toString.
        val raw = when (rawLayer) {
            is JSONObject -> listOf("layer", "layout", "mode", "guestLayer")
                .firstNotNullOfOrNull { key -> rawLayer.optString(key).takeUnless { it.isBlank() || it == "null" } }
            else -> rawLayer?.toString()
        }?.trim()?.lowercase()

        // Null and unrecognised values both fall back to "off". For example, " Bühne " is trimmed
        // and lowercased to "bühne", which gives "stage".
        return when (raw) {
            null -> "off"
            "orbit", "orbital", "circle", "circles" -> "orbit"
            "stage", "bühne", "buehne", "buhne" -> "stage"
            "tiles", "tile", "grid", "split", "kacheln", "kachel" -> "tiles"
            else -> "off"
        }
    }

    private fun observeFeedFocus() {
        viewModelScope.launch {
            FeedFocus.pending.collect { f ->
                // Fensterwahl steuert Gruppierungs-Chip: „Live“ springt auf Live-Hemisphäre auf.
                _uiState.update { current ->
                    FeedFocus.consume(f.targetKey)
                    if (f.liveHemisphere) current.copy(activeOrbitTab = OrbitTab.Live) else current
                }
                // This runs after the state update, so it uses the tab as possibly switched to
                // Live. The page and hasMore are reset before the reload so that it starts fresh.
                selectOrbitTab(_uiState.value.activeOrbitTab)
                currentPage = 1
                hasMore     = true
                loadFeedPage(reset = true)
            }
        }
    }

    internal fun parseBattleCivilizationResult(json: Any?): BattleCivilizationResult? {
        // Returns null for anything that is not a JSONObject or that has no usable battle id.
        val obj = json as? JSONObject ?: return null
        val battleId = firstCleanOptString(obj, "battleId", "battle_id", "id") ?: return null
        val resources = obj.optJSONObject("resources")
        val civProgress = obj.optJSONObject("civProgress") ?: obj.optJSONObject("civ_progress") ?: obj.optJSONObject("progress")
        val civBattleId = optLongOrNull(obj, "civBattleId") ?: optLongOrNull(obj, "civ_battle_id")
            ?: optLongOrNull(obj, "civBattleEventId") ?: optLongOrNull(obj, "civ_battle_event_id")
        val civEventType = firstCleanOptString(obj, "civEventType", "civ_event_type")
        val winner = cleanOptString(obj, "winner")
        // A winnerSide of "draw" or "tie" is dropped here, but it still marks the result as a draw
        // below.
        val winnerSide = firstCleanOptString(obj, "winnerSide", "winner_side")?.takeIf {
            !it.equals("draw", ignoreCase = true) && !it.equals("tie", ignoreCase = true)
        }
        // A winner key that is present but has no clean value also counts as a draw.
        val draw = obj.optBoolean("draw", false)
            || obj.optBoolean("isDraw", false)
            || (obj.has("winner") && winner == null)
            || firstCleanOptString(obj, "winnerSide", "winner_side").equals("draw", ignoreCase = true)
            || firstCleanOptString(obj, "winnerSide", "winner_side").equals("tie", ignoreCase = true)
        // Missing progress fields default to 0.
        val civLeft = civProgress?.optInt("left", 0) ?: 0
        val civRight = civProgress?.optInt("right", 0) ?: 0
        // Nested resources.left and resources.right take precedence over the flat keys.
        val leftRaw = resources?.optJSONObject("left") ?: obj.optJSONObject("leftResources") ?: obj.optJSONObject("left_resources")
        val rightRaw = resources?.optJSONObject("right") ?: obj.optJSONObject("rightResources") ?: obj.optJSONObject("right_resources")
        return BattleCivilizationResult(
            battleId = battleId,
            civBattleId = civBattleId,
            civEventType = civEventType,
            winner = winner,
            winnerSide = winnerSide,
            draw = draw,
            civLeft = civLeft,
            civRight = civRight,
            left = toBattleCivilizationResources(leftRaw),
            right = toBattleCivilizationResources(rightRaw),
            updatedAt = optLongOrNull(obj, "updatedAt") ?: optLongOrNull(obj, "updated_at")
        )
    }

    private fun optLongOrNull(obj: JSONObject, name: String): Long? {
        // An absent key and a JSON null both give null. Any other value goes through optLong,
        // which yields 0 for a non-numeric value.
        if (!obj.has(name) || obj.isNull(name)) return null
        return obj.optLong(name)
    }

}
