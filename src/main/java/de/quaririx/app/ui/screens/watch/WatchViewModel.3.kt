package de.quaririx.app.ui.screens.watch

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.model.ClipCreateRequest
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.StreamRepository
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.streaming.MediasoupSignaling
import de.quaririx.app.streaming.RecentlyEndedStreams
import de.quaririx.app.ui.components.advent.AdventLader
import de.quaririx.app.ui.components.advent.AdventStatus
import de.quaririx.app.ui.components.advent.AdventTuer
import de.quaririx.app.data.model.Room

import javax.inject.Inject

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WatchViewModel @Inject constructor(
    private val signaling: MediasoupSignaling,
    private val api: StreamApiService,
    private val streamRepository: StreamRepository
) : ViewModel() {

    /** Aktueller Raum (Host-Username) */
    private var currentRoomUsername: String? = null

    /** Vom Host erteiltes Cam-Token */
    private val _camGranted = MutableStateFlow<MediasoupSignaling.CamGrantedToken?>(null)
    val camGranted: StateFlow<MediasoupSignaling.CamGrantedToken?> = _camGranted

    /** Host hat die Cam entzogen */
    private val _camRevoked = MutableStateFlow(false)
    val camRevoked: StateFlow<Boolean> = _camRevoked

    /** Aktive In-Stream-Maske des Hosts — null wenn keine ausgewählt */
    val aktiveMaske: StateFlow<String?> = signaling.aktiveMaske

    /** Slot-Positionen der aktiven Maske ("links" / "rechts" / "oben" / "unten"). */
    val aktiveAnordnung: StateFlow<String?> = signaling.aktiveAnordnung

    /** Aktive Gast-Cams (Peer-IDs) aus dem Signaling. */
    val activeGuestCams: kotlinx.coroutines.flow.SharedFlow<List<String>> = signaling.activeGuestCams

    // ── Wellen-Kurse (Advent) ─────────────────────────────────────────────────
    // Wellen-Kurs-Ereignisse aus dem Signaling.
    val adventEreignisse: kotlinx.coroutines.flow.SharedFlow<AdventTuer> = signaling.adventEreignisse

    /** Advent-Status über die REST-API laden. */
    suspend fun adventLaden(): AdventStatus = AdventLader.laden(api)

    fun adventOeffnen(raum: String, antwort: (Any?) -> Unit) =
        signaling.adventOeffnen(raum, antwort)

    fun adventZaehler(raum: String, antwort: (Any?) -> Unit) =
        signaling.adventZaehler(raum, antwort)

    fun clearCamGranted() {
        _camGranted.value = null
    }

    fun clearCamRevoked() {
        _camRevoked.value = false
    }

    /** Live-Fenster */
    private val _liveStream = MutableStateFlow(0)
    val liveStream: StateFlow<Int> = _liveStream

    /** Clip-Feedback */
    private val _clipStatus = MutableStateFlow<String?>(null)
    val clipStatus: StateFlow<String?> = _clipStatus

    /** Raum-Regeln-Dialog; null = ausgeblendet */
    private val _communityJoinRules = MutableStateFlow<String?>(null)
    val communityJoinRules: StateFlow<String?> = _communityJoinRules

    fun dismissCommunityJoinRules() {
        _communityJoinRules.value = null
    }

    /**
     * Lokaler Spiegel der Follow-Liste, damit der "Folgen"-Button sofort
     * umspringen kann (optimistic update).
     */
    private val _followedUsers = MutableStateFlow<Set<String>>(emptySet())

    /** Die Live-Erlebnis-Sammler werden nur einmal gestartet. */
    private var liveErlebnisCollectorsStarted = false

    /**
     * Clip-Live-Status abonnieren, gefiltert nach Host-Name.
     */
    fun observeClipStatusForRoom(hostUsername: String): kotlinx.coroutines.flow.Flow<de.quaririx.app.ws.ClipStatusPayload?> {
        // The host name is trimmed and lowercased before it reaches the filter, so case and
        // surrounding spaces do not affect the match.
        val expected = hostUsername.trim().lowercase()
        return EmptyFilterFlow(signaling.clipStatus, expected)
    }

    /**
     * Clip (30 s) für den Raum anfordern; das Ergebnis geht als Meldung an die Report-Events.
     */
    fun createClipForRoom(roomId: String) {
        viewModelScope.launch {
            try {
                val resp = api.createClip(
                    ClipCreateRequest(roomId = roomId, durationS = 30)
                )
                // Fails on a non-2xx status or any body without ok == true. The message comes from
                // the body's error field first, otherwise from the raw error body.
                if (!resp.isSuccessful || resp.body()?.ok != true) {
                    val meldung = resp.body()?.error
                        ?: readableApiError(resp.errorBody()?.string())
                    _reportEvents.tryEmit(
                        if (!meldung.isNullOrBlank()) AppTexte.s(R.string.watch_vm_clip_failed_reason, meldung)
                        else AppTexte.s(R.string.watch_vm_clip_failed)
                    )
                } else {
                    _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_clip_created))
                }
            } catch (e: Exception) {
                android.util.Log.w("WatchViewModel", "createClipForRoom failed: ${e.message}")
                // Exception messages are cut to 80 characters; a null message falls back to the
                // generic "unknown" text.
                _reportEvents.tryEmit(
                    AppTexte.s(
                        R.string.watch_vm_clip_error,
                        e.message?.take(80) ?: AppTexte.s(R.string.watch_vm_unknown)
                    )
                )
            }
        }
    }

    init {
        // Clip-Status aus der Signaling-Verbindung als Meldungen für die Watch-Screen.
        viewModelScope.launch {
            signaling.clipStatus.collect { payload ->
                val text = when (payload.status) {
                    "done" -> if (!payload.url.isNullOrBlank())
                        // The done text includes the URL only when it is non-blank.
                        AppTexte.s(R.string.watch_vm_clip_done_url, payload.url.orEmpty())
                    else
                        AppTexte.s(R.string.watch_vm_clip_done)
                    "in_progress" -> AppTexte.s(R.string.watch_vm_clip_in_progress, payload.progress)
                    "error"       -> AppTexte.s(R.string.watch_vm_clip_error, payload.error.orEmpty())
                    "pending"     -> null   // eigener Toast in createClipForRoom
                    else          -> null
                }
                if (text != null) _reportEvents.tryEmit(text)
            }
        }

        // Host hat dem Viewer Cam-Zugriff gegeben
        viewModelScope.launch {
            signaling.camGranted.collect { token ->
                if (token != null) {
                    _camGranted.value = token
                    // Automatisch zurücksetzen nach 60 Minuten
                    viewModelScope.launch {
                        delay(60 * 60 * 1000L)
                        // Clears only if no newer grant has replaced this token, so an older timer
                        // never wipes a later grant. 60 * 60 * 1000L = 3 600 000 ms, one hour
                        // after this grant arrived.
                        if (_camGranted.value == token) _camGranted.value = null
                    }
                }
            }
        }

        // Host hat den Cam-Zugriff entzogen
        viewModelScope.launch {
            signaling.camRevoked.collect { revoked ->
                if (revoked) _camRevoked.value = true
            }
        }

        // Raum-Beitritte + Likes → Live-Erlebnis; startet nur einmal.
        startLiveErlebnisCollectors()

        // Liste der Accounts, denen wir bereits folgen, einlesen,
        // damit der Folgen-Button sofort den richtigen Zustand zeigt.
        viewModelScope.launch {
            // A thrown exception is treated like a missing response.
            val resp = try { api.getMyFollowedUsers() } catch (_: Exception) { null }
            if (resp != null && resp.isSuccessful) {
                val body = resp.body()
                // A null body counts as an empty list; names are lowercased and blank ones
                // dropped, to match the lookup in isFollowing. A failed or thrown request leaves
                // the set as it was.
                _followedUsers.value = (body ?: emptyList())
                    .mapNotNull { it.username?.lowercase().takeIf { s -> !s.isNullOrBlank() } }
                    .toSet()
            }
        }
    }

    // ── Host-Folge-Status ────────────────────────────────────────────────────

    private suspend fun loadHostStats(room: String) {
        try {
            // The response is discarded and failures are swallowed, so a failed refresh does not
            // end the refresh loop.
            api.getHostStats(room)
        } catch (_: Exception) { /* ignorieren */ }
    }

    /** Periodisches Nachladen, solange der Host der aktuelle Raum bleibt. */
    private var hostStatsRefreshJob: kotlinx.coroutines.Job? = null

    private fun startHostStatsRefresh(username: String) {
        // A blank name returns before the cancel, so any running refresh loop keeps going.
        val u = username.trim(); if (u.isBlank()) return
        // Cancel first so only one refresh loop runs, even when called again for the same host.
        hostStatsRefreshJob?.cancel()
        hostStatsRefreshJob = viewModelScope.launch {
            while (true) {
                // The loop ends itself once the current room no longer matches u; it is checked
                // before every load, so a room change stops it within one 30 s delay.
                if (currentRoomUsername != u) return@launch
                loadHostStats(u)
                delay(30_000)
            }
        }
    }

    private fun startLiveErlebnisCollectors() {
        // The flag is set before launching, so a second call cannot start duplicate collectors.
        if (liveErlebnisCollectorsStarted) return
        liveErlebnisCollectorsStarted = true
        viewModelScope.launch {
            signaling.viewerJoinEvents.collect { beitritt -> onViewerJoined(beitritt) }
        }
        viewModelScope.launch {
            signaling.liveLikeLines.collect { zeile -> onLiveLikeLine(zeile) }
        }
    }

    /** Live-Räume mit Username, ohne kürzlich beendete, je Host nur einmal. */
    private fun visibleWatchRooms(list: List<Room>): List<Room> =
        RecentlyEndedStreams.filterRooms(list).asSequence()
            .filter { it.isLive && it.effectiveUsername.isNotBlank() }
            .distinctBy { normalizeWatchUsername(it.effectiveUsername) }
            .toList()

    /** True, wenn wir diesem Nutzer bereits folgen (lokaler Spiegel). */
    fun isFollowing(username: String?): Boolean =
        username != null && _followedUsers.value.contains(username.trim().lowercase())

    /**
     * Optimistic: sofort umschalten, Server-Fehler setzt zurück.
     */
    fun followUserByName(username: String) {
        val target = username.trim()
        if (target.isBlank()) return
        // The local set stores the normalized handle, while the API gets the trimmed name as
        // typed.
        val handle = normalizeWatchUsername(target)
        viewModelScope.launch {
            // previous is the snapshot that every failure path restores, undoing the optimistic
            // add.
            val previous = _followedUsers.value
            _followedUsers.value = previous + handle
            // Both an exception and a non-success response roll back and report the same message.
            val resp = try {
                api.followUser(target)
            } catch (_: Exception) {
                _followedUsers.value = previous
                _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_follow_failed))
                return@launch
            }
            if (!resp.isSuccessful) {
                _followedUsers.value = previous
                _reportEvents.tryEmit(AppTexte.s(R.string.watch_vm_follow_failed))
            }
        }
    }

    /**
     * Profilbild eines Gasts nachladen; null, wenn die Anfrage nicht erfolgreich war.
     */
    suspend fun gastAvatarUrl(username: String): String? {
        val resp = api.getUserInfo(username.trim())
        // Exceptions from the request are not caught here and reach the caller; only a non-success
        // response maps to null.
        return if (resp.isSuccessful) resp.body()?.avatar else null
    }

    fun getAdjacentStreams(currentUsername: String) =
        streamRepository.getAdjacentStreams(currentUsername)

    /** Anzeigetext für ein rohes Overlay-Label, egal ob Maske, Wandbild oder Toneffekt. */
    fun overlayLabelRawByKey(typ: com.quaririx.app.ByIdContent.OverlayTyp, name: String?): String =
        com.quaririx.app.ByIdContent.overlayLabelRaw(typ, name)

    /** Wendet ein Overlay (Wallpaper, Maske oder Sound) an. */
    fun applyOverlayged(roomId: String, typ: com.quaririx.app.ByIdContent.OverlayTyp, name: String) {
        // The result callback is ignored; for masks and layouts the local state is reset right
        // away without waiting for it.
        signaling.applyOverlay(roomId, typ, name, true) { _ -> }
        if (typ == com.quaririx.app.ByIdContent.OverlayTyp.MASKE
            || typ == com.quaririx.app.ByIdContent.OverlayTyp.ANORDNUNG
        ) {
            // Maske/Anordnung manuell gesetzt — Gast-Status zurücksetzen.
            configureChooser = false
            _aktiveMeta.value = null
        }
    }

    /** Aktueller Stream-Raum für die UI. */
    private val _currentStreamRoom = kotlinx.coroutines.flow.MutableStateFlow<String?>(null)
    val currentStreamRoom: kotlinx.coroutines.flow.StateFlow<String?> = _currentStreamRoom

    /** Meldungen an das Backend; callback erhält, ob die Meldung angenommen wurde. */
    fun reportUser(username: String, grund: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ok = try {
                val resp = api.reportUser(de.quaririx.app.data.model.ReportUserRequest(username, grund))
                // A report counts as accepted only with a 2xx status and ok == true in the body;
                // any exception maps to false. The callback runs inside viewModelScope, so it is
                // skipped if the scope is cancelled first.
                resp.isSuccessful && (resp.body()?.ok == true)
            } catch (_: Exception) { false }
            callback(ok)
        }
    }
    fun reportRoom(roomId: String, grund: String, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            val ok = try {
                val resp = api.reportRoom(de.quaririx.app.data.model.ReportRoomRequest(roomName = roomId, grund = grund))
                resp.isSuccessful && (resp.body()?.ok == true)
            } catch (_: Exception) { false }
            callback(ok)
        }
    }
    fun reportChatMessage(
        writer: String,
        text: String?,
        zeit: String?,
        grund: String,
        callback: (Boolean) -> Unit
    ) {
        viewModelScope.launch {
            val ok = try {
                val resp = api.reportChatMessage(
                    de.quaririx.app.data.model.ReportChatMessageRequest(
                        writer = writer, text = text, zeit = zeit, grund = grund
                    )
                )
                resp.isSuccessful && (resp.body()?.ok == true)
            } catch (_: Exception) { false }
            callback(ok)
        }
    }

}
