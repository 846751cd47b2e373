/*
 * Holds the state of a live-stream room screen: header data, leaderboards, user card, discover
 * tab, community join and purchase actions. Values reach the UI through StateFlows, and one-off
 * hints go through the _hinweis SharedFlow. bind(roomId) switches the room: it cancels the
 * previous room's load jobs, resets the room-bound states and starts parallel loaders. Each loader
 * writes only while aktuell(room) still holds, so late answers for an old room are dropped. Most
 * reads go through sicher, which turns HTTP errors and exceptions into null but rethrows
 * cancellation. The guardian, fan club and superfan purchases share the _kaufLaeuft flag as a lock
 * and take idempotency keys from kaufKey; keyErledigt consumes a key once the server answers with
 * 200..499.
 */
package de.quaririx.app.ui.screens.watch.live

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import de.quaririx.app.R
import de.quaririx.app.data.local.TokenStore
import de.quaririx.app.data.model.CommunityJoinOutcome
import de.quaririx.app.data.model.GiftSendRequest
import de.quaririx.app.data.remote.LiveBeliebtResponse
import de.quaririx.app.data.remote.LiveBeschuetzerResponse
import de.quaririx.app.data.remote.LiveKarteResponse
import de.quaririx.app.data.remote.LiveKategorienResponse
import de.quaririx.app.data.remote.LiveKaufRequest
import de.quaririx.app.data.remote.LivePerson
import de.quaririx.app.data.remote.LiveRanglisteResponse
import de.quaririx.app.data.remote.LiveSchnellGeschenk
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.domain.repository.CommunityRepository
import de.quaririx.app.i18n.AppTexte.s
import de.quaririx.app.ui.screens.eintritt.EintrittBus
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Created by Hilt; the application context is used only to open keyPrefs.
 */
@HiltViewModel
class LiveErlebnisViewModel @Inject constructor(
    internal val api: StreamApiService,
    private val tokenStore: TokenStore,
    @ApplicationContext private val appContext: Context,
    private val communityRepository: CommunityRepository,
) : ViewModel() {

    /** Der aktuelle Live-Raum. */
    private val room: String get() = _kopf.value.room

    /** Räume, deren Teilen schon gemeldet wurde (je Raum nur einmal). */
    private val geteiltGemeldet = mutableSetOf<String>()

    /**
     * Idempotency-Schlüssel für die Live-Käufe: der Schlüssel hängt am Ziel (typ:room),
     * wird im Speicher und in den SharedPreferences gehalten und erst nach einer
     * Antwort im Bereich 200..499 verbraucht (siehe [keyErledigt]).
     */
    private fun kaufKey(typ: String, roomId: String): String {
        // The whole lookup-or-create runs under keyLock, so two concurrent purchases for the same
        // slot receive the same key instead of two fresh ones.
        synchronized(keyLock) {
            val slot = "$typ:$roomId"
            memKeys[slot]?.let { return it }
            // A key saved by an earlier process is found here and cached in memory; a failing read
            // counts as a missing entry.
            val gespeichert = runCatching { keyPrefs.getString(slot, null) }.getOrNull()
            if (gespeichert != null) {
                memKeys[slot] = gespeichert
                return gespeichert
            }
            // Example: typ fanclub and room alice give slot fanclub:alice and a key of
            // android:fanclub:alice: followed by a random UUID. The guardian purchase passes
            // guardian:<tier> as typ, so each tier gets its own slot.
            val key = "android:$slot:${UUID.randomUUID()}"
            memKeys[slot] = key
            // commit() writes synchronously and reports success; if it fails or throws, the key
            // still lives in memKeys, so retries in this process reuse it.
            val gesichert = runCatching { keyPrefs.edit().putString(slot, key).commit() }.getOrDefault(false)
            if (!gesichert) {
                Log.w(TAG, "Kauf-Schluessel nicht dauerhaft gespeichert ($slot) — nur im Speicher")
            }
            return key
        }
    }

    /** Verbraucht den Schlüssel nur bei einem Antwortcode von 200 bis 499. */
    private fun keyErledigt(typ: String, roomId: String, code: Int?) {
        // A null code (no response at all) or any 5xx keeps the key, so the next attempt for the
        // same slot resends it. Example: 503 keeps the key; 402 or 200 consume it.
        if (code == null || code !in 200..499) return
        synchronized(keyLock) {
            val slot = "$typ:$roomId"
            // Removed from memory and preferences together, so the next kaufKey call for this slot
            // creates a new UUID.
            memKeys.remove(slot)
            runCatching { keyPrefs.edit().remove(slot).apply() }
        }
    }

    /** Übersetzt den HTTP-Code eines fehlgeschlagenen Kaufs in eine Meldung. */
    private fun kaufFehler(response: Response<*>): String = when (response.code()) {
        // Only these three codes get their own text; every other code, including a 2xx whose body
        // was null, falls through to the generic message with the number.
        402 -> s(R.string.liveerlvm_not_enough_balance)
        400 -> s(R.string.liveerlvm_not_on_own_channel)
        401 -> s(R.string.liveerlvm_please_login)
        else -> s(R.string.liveerlvm_failed_code, response.code())
    }

    /**
     * The room field of this header is the only source of room, so replacing the header in bind
     * switches the room for every aktuell check.
     */
    private val _kopf = MutableStateFlow(LiveErlebnisKopfState())
    val kopf: StateFlow<LiveErlebnisKopfState> = _kopf.asStateFlow()

    /** Schnell-Rose-Ziel, oder null, wenn keines gesetzt ist. */
    private val _schnell = MutableStateFlow<LiveSchnellGeschenk?>(null)
    /**
     * Stays null until bind has loaded a gift whose slug is not blank.
     */
    val schnellGeschenk: StateFlow<LiveSchnellGeschenk?> = _schnell.asStateFlow()

    /** Einmalige Hinweise fürs UI (Snackbar). */
    internal val _hinweis = MutableSharedFlow<String>(extraBufferCapacity = 4)
    /**
     * Without replay, hints emitted while nobody collects are lost; with a collector, up to four
     * wait in the buffer, and tryEmit drops further ones instead of suspending.
     */
    val hinweis: SharedFlow<String> = _hinweis.asSharedFlow()

    /**
     * rangliste, beliebt and kategorien are not tied to a room and survive bind; top10,
     * beschuetzer and karte are reset there.
     */
    private val _rangliste = MutableStateFlow(LiveBlatt<LiveRanglisteResponse>())
    val rangliste: StateFlow<LiveBlatt<LiveRanglisteResponse>> = _rangliste.asStateFlow()
    private val _beliebt = MutableStateFlow(LiveBlatt<LiveBeliebtResponse>())
    val beliebt: StateFlow<LiveBlatt<LiveBeliebtResponse>> = _beliebt.asStateFlow()
    private val _top10 = MutableStateFlow(LiveBlatt<List<LivePerson>>())
    val top10: StateFlow<LiveBlatt<List<LivePerson>>> = _top10.asStateFlow()
    private val _beschuetzer = MutableStateFlow(LiveBlatt<LiveBeschuetzerResponse>())
    val beschuetzer: StateFlow<LiveBlatt<LiveBeschuetzerResponse>> = _beschuetzer.asStateFlow()

    /**
     * Each new selection in ladeKarte replaces this state, and schliesseKarte resets it.
     */
    internal val _karte = MutableStateFlow(LiveBlatt<LiveKarteResponse>())
    val karte: StateFlow<LiveBlatt<LiveKarteResponse>> = _karte.asStateFlow()

    /**
     * Carries the room it belongs to; liveRepost acts only while that room matches the current
     * one.
     */
    private val _repost = MutableStateFlow(LiveRepostStand())
    val repost: StateFlow<LiveRepostStand> = _repost.asStateFlow()

    private val _kategorien = MutableStateFlow(LiveBlatt<LiveKategorienResponse>())
    val kategorien: StateFlow<LiveBlatt<LiveKategorienResponse>> = _kategorien.asStateFlow()

    internal val _entdecken = MutableStateFlow(LiveEntdeckenStand())
    val entdecken: StateFlow<LiveEntdeckenStand> = _entdecken.asStateFlow()

    /** Sperrt weitere Käufe, solange einer läuft. */
    private val _kaufLaeuft = MutableStateFlow(false)
    /**
     * Checked and set synchronously before launching, so a second tap returns before any request
     * starts.
     */
    val kaufLaeuft: StateFlow<Boolean> = _kaufLaeuft.asStateFlow()

    /** Meldet die ID der Community nach einem erfolgreichen Beitritt. */
    private val _communityBeigetreten = MutableSharedFlow<Int>(extraBufferCapacity = 2)
    /**
     * Extra buffer of two, so tryEmit can succeed without suspending while a collector is busy.
     */
    val communityBeigetreten: SharedFlow<Int> = _communityBeigetreten.asSharedFlow()

    /** Community-ID und Regeltext, die vor dem Beitritt bestätigt werden müssen; `null` = kein Dialog offen. */
    private val _communityRegeln = MutableStateFlow<Pair<Int, String>?>(null)
    val communityRegeln: StateFlow<Pair<Int, String>?> = _communityRegeln.asStateFlow()

    /**
     * Cancelled by ladeKarte, schliesseKarte and bind, so only the latest card load can write
     * _karte.
     */
    private var karteJob: Job? = null

    /**
     * Cancelled only in waehleEntdecken; bind leaves a running tab load alone.
     */
    private var entdeckenJob: Job? = null

    /** Lade-Jobs des aktuellen Raums — werden beim Raumwechsel abgebrochen. */
    private var bindJob: Job? = null

    /**
     * Null until ladeGefolgte has succeeded once; after that it holds trimmed, lowercase user
     * names.
     */
    internal var gefolgte: Set<String>? = null

    /**
     * Opened lazily at the first kaufKey or keyErledigt call.
     */
    private val keyPrefs by lazy { appContext.getSharedPreferences("wb_live_kauf_keys", Context.MODE_PRIVATE) }
    /**
     * Block a second community join or quick rose while one is pending; both are reset in a
     * finally block.
     */
    private var communityLaeuft = false
    private var roseLaeuft = false

    /** Führt eine Anfrage aus und liefert den Body nur bei Erfolg, sonst null (Fehler werden nur geloggt). */
    internal suspend fun <T> sicher(was: String, block: suspend () -> Response<T>): T? {
        // The body is returned for any 2xx, so a successful response without a body also yields
        // null, the same as a failure.
        return try {
            val response = block()
            if (response.isSuccessful) {
                response.body()
            } else {
                Log.i(TAG, "$was → HTTP ${response.code()} (ausgeblendet)")
                null
            }
        } catch (e: CancellationException) {
            // Cancellation must propagate; swallowing it would let a cancelled bindJob or karteJob
            // continue and write results.
            throw e
        } catch (e: Exception) {
            // Only the exception class is logged.
            Log.i(TAG, "$was → ${e.javaClass.simpleName} (ausgeblendet)")
            null
        }
    }

    internal suspend fun ladeBeliebtRang(room: String) {
        // Reads the first 50 popular streams and looks for this room case-insensitively. A room
        // outside these 50, or one with a rank of 0 or below, gets null. A failed request returns
        // before anything is written, so the old rank stays.
        val response = sicher("beliebt-rang") { api.liveBeliebt(50) } ?: return
        val stream = response.streams.firstOrNull { it.room.equals(room, ignoreCase = true) }
        val rang = stream?.popularRank?.takeIf { it > 0 }
        if (aktuell(room)) _kopf.value = _kopf.value.copy(beliebtRang = rang)
    }

    internal suspend fun ladeFanclub(room: String) {
        // Unlike ladeTop3, a failed request writes null and clears the shown fan club.
        val response = sicher("fanclub") { api.liveFanclub(room) }
        if (aktuell(room)) _kopf.value = _kopf.value.copy(fanclub = response)
    }

    internal suspend fun ladeGalerie(room: String) {
        val response = sicher("galerie") { api.liveGalerie(room) }
        // Example: a gallery with total 0 is stored as null, the same as a failure.
        if (aktuell(room)) _kopf.value = _kopf.value.copy(galerie = response?.takeIf { it.total > 0 })
    }

    internal suspend fun ladeGefolgte(): Set<String>? {
        val me = myUsername
        // Guests or users without a stored name get null, and gefolgte stays unchanged.
        if (me.isBlank()) return null
        val response = sicher("gefolgte") { api.getFollowing(me) } ?: return null
        // The following list is used unless it is empty; only then users is taken.
        val liste = response.following.ifEmpty { response.users }
        // Example: " Alice " becomes "alice"; entries whose name is null or blank are dropped.
        val namen = liste.mapNotNull { profil ->
            profil.username?.trim()?.lowercase()?.takeIf { it.isNotEmpty() }
        }.toSet()
        gefolgte = namen
        return namen
    }

    internal suspend fun ladeOrbitLiga(room: String) {
        val response = sicher("orbit-liga") { api.orbitLiga(room) }
        if (aktuell(room)) _kopf.value = _kopf.value.copy(orbitLiga = response)
    }

    internal suspend fun ladePlatz(room: String) {
        val response = sicher("rangliste/platz") { api.liveRangPlatz(room) }
        if (aktuell(room)) _kopf.value = _kopf.value.copy(platz = response)
    }

    internal suspend fun ladeSuperfan(room: String) {
        val response = sicher("superfan") { api.liveSuperfan(room) }
        if (aktuell(room)) _kopf.value = _kopf.value.copy(superfan = response)
    }

    internal suspend fun ladeTop3(room: String) {
        // A failed request returns early, so the previous top three stay visible.
        val top = sicher("top-schenker") { api.liveTopSchenker(room, 3) }?.top ?: return
        if (aktuell(room)) {
            // Blank names are removed before taking three, so four entries with one blank still
            // yield three rows.
            _kopf.value = _kopf.value.copy(top = top.filter { it.username.isNotBlank() }.take(3))
        }
    }

    fun aktualisiereFanclub() {
        // ifBlank { return } leaves the function when no room is bound; the other actions use the
        // same guard.
        val room = room.ifBlank { return }
        // These launches are not children of bindJob, so a room change does not cancel them;
        // aktuell drops their late results instead.
        viewModelScope.launch { ladeFanclub(room) }
        viewModelScope.launch { ladeSuperfan(room) }
    }

    fun aktualisiereGalerie() {
        val room = room.ifBlank { return }
        viewModelScope.launch { ladeGalerie(room) }
    }

    fun aktualisierePlatz() {
        val room = room.ifBlank { return }
        viewModelScope.launch { ladePlatz(room) }
        viewModelScope.launch { ladeBeliebtRang(room) }
        viewModelScope.launch { ladeOrbitLiga(room) }
    }

    /** Teilt den Livestream — je Raum wird das nur einmal gemeldet. */
    fun geteilt(roomId: String) {
        val room = roomId.trim()
        // Blank rooms, guests and the user's own room are never reported.
        if (room.isBlank() || isGuest || myUsername.equals(room, ignoreCase = true)) return
        // add returns false for a repeat; lowercasing makes "Alice" and "alice" one room. The room
        // stays marked even if the request below fails.
        val neu = synchronized(geteiltGemeldet) { geteiltGemeldet.add(room.lowercase()) }
        if (!neu) return
        viewModelScope.launch {
            sicher("geteilt") { api.geteilt(room) }
        }
    }

    /** Repostet den laufenden Livestream; Gäste bekommen einen Login-Hinweis. */
    fun liveRepost() {
        val room = room.ifBlank { return }
        val stand = _repost.value
        // Does nothing while a repost runs, after one succeeded, or when the repost state belongs
        // to another room.
        if (stand.laeuft || stand.erledigt || !stand.room.equals(room, ignoreCase = true)) return
        if (isGuest) { _hinweis.tryEmit(s(R.string.liveerlvm_please_login)); return }
        // Set before launching, so repeated taps stop at the check above.
        _repost.value = stand.copy(laeuft = true)
        viewModelScope.launch {
            // Starts from the state at launch with laeuft cleared; each branch adds its outcome
            // before the finally block writes it.
            var ende = _repost.value.copy(laeuft = false)
            try {
                val response = api.liveRepost(room)
                val body = response.body()
                when {
                    response.isSuccessful -> {
                        ende = ende.copy(erledigt = true)
                        // A missing body counts as a new repost.
                        val schon = body != null && body.schon
                        _hinweis.tryEmit(if (schon) s(R.string.liveerlvm_already_reposted) else s(R.string.liveerlvm_reposted))
                    }
                    response.code() == 404 || response.code() == 400 -> {
                        Log.i(TAG, "repost → HTTP ${response.code()} (ausgeblendet)")
                        // 404 and 400 show no hint; instead the repost is marked as unavailable.
                        ende = ende.copy(verfuegbar = false)
                    }
                    response.code() == 401 -> _hinweis.tryEmit(s(R.string.liveerlvm_please_login))
                    response.code() == 403 -> _hinweis.tryEmit(s(R.string.liveerlvm_not_possible_live))
                    else -> _hinweis.tryEmit(s(R.string.liveerlvm_failed_code, response.code()))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_no_connection))
            } finally {
                // Nur für denselben Raum übernehmen — ein Raumwechsel hat inzwischen einen neuen Stand gesetzt.
                if (_repost.value.room.equals(room, ignoreCase = true)) {
                    _repost.value = ende
                }
            }
        }
    }

    /** Tritt einer Community bei; ohne bekannten Raum wird der eigene Benutzername gesendet. */
    fun communityBeitreten(id: Int, regelnBestaetigt: Boolean = false) {
        // Ids of 0 or below, and calls while a join is pending, are ignored.
        if (id <= 0 || communityLaeuft) return
        if (isGuest) { _hinweis.tryEmit(s(R.string.liveerlvm_please_login)); return }
        communityLaeuft = true
        // Closes any open rules dialog before the request; a RulesRequired outcome opens it again.
        _communityRegeln.value = null
        viewModelScope.launch {
            try {
                // Without a bound room, the user's own name is sent as the stream room.
                val streamRaum = room.ifBlank { myUsername }
                // regelnBestaetigt is passed through unchanged; the outcome decides between a
                // success event, a pending hint and the rules dialog.
                val ergebnis = communityRepository.joinCommunityFromStream(id, streamRaum, regelnBestaetigt)
                ergebnis.onSuccess { outcome ->
                    when (outcome) {
                        is CommunityJoinOutcome.Joined -> {
                            _communityBeigetreten.tryEmit(id)
                        }
                        is CommunityJoinOutcome.Pending ->
                            _hinweis.tryEmit(s(R.string.liveerlvm_join_request_sent))
                        is CommunityJoinOutcome.RulesRequired -> {
                            _communityRegeln.value = id to outcome.rules
                        }
                    }
                }.onFailure {
                    _hinweis.tryEmit(s(R.string.liveerlvm_join_failed))
                }
            } finally {
                // Reset in finally, so the flag is cleared on failure and on cancellation.
                communityLaeuft = false
            }
        }
    }

    /** Der Regel-Dialog wurde ohne Beitreten geschlossen. */
    fun communityRegelnWeg() {
        // Only clears the dialog; no request is sent.
        _communityRegeln.value = null
    }

    /** Kauft die angegebene Beschützer-Stufe für den aktuellen Raum. */
    fun beschuetzerKaufen(tier: String) {
        val room = room.ifBlank { return }
        if (_kaufLaeuft.value) return
        _kaufLaeuft.value = true
        viewModelScope.launch {
            try {
                // Building the slot from the tier keeps one idempotency key per tier and room.
                val slot = "guardian:$tier"
                val response = api.liveBeschuetzerKaufen(room, LiveKaufRequest(kaufKey(slot, room), tier))
                // The key is settled before the body is inspected; if the call throws, this line
                // is skipped and the key is kept.
                keyErledigt(slot, room, response.code())
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    // Data is stored only for the same room, but the success hint is shown even
                    // after a room change.
                    if (aktuell(room)) _beschuetzer.value = LiveBlatt(data = body)
                    _hinweis.tryEmit(s(R.string.liveerlvm_guardian_active))
                } else {
                    _hinweis.tryEmit(kaufFehler(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_no_connection))
            } finally {
                // Cleared in finally, so the other purchases unlock on any outcome.
                _kaufLaeuft.value = false
            }
        }
    }

    fun bind(roomId: String) {
        val room = roomId.trim()
        // Rebinding the same room, compared case-insensitively, is a no-op, so its loaded data
        // stays.
        if (room.isBlank() || room.equals(this.room, ignoreCase = true)) return
        // Cancelling bindJob also cancels its seven child launches.
        bindJob?.cancel()
        karteJob?.cancel()
        // Alle raumbezogenen Stände auf den neuen Raum zurücksetzen.
        _kopf.value = LiveErlebnisKopfState(room = room)
        _top10.value = LiveBlatt()
        _beschuetzer.value = LiveBlatt()
        _karte.value = LiveBlatt()
        _repost.value = LiveRepostStand(room = room)
        // The seven loaders run in parallel, and each copies only its own field into _kopf.
        bindJob = viewModelScope.launch {
            launch { ladeSuperfan(room) }
            launch { ladeGalerie(room) }
            launch { ladeTop3(room) }
            launch { ladePlatz(room) }
            launch { ladeBeliebtRang(room) }
            launch { ladeOrbitLiga(room) }
            launch { ladeFanclub(room) }
        }
        // Loaded at most once while it is still null; a failed or slug-less result is retried on
        // the next bind.
        if (_schnell.value == null) {
            viewModelScope.launch {
                // Nur ein Geschenk mit Slug gilt als Schnell-Ziel.
                val schnell = sicher("schnellgeschenk") { api.liveSchnellGeschenk() }
                _schnell.value = schnell?.takeIf { !it.slug.isNullOrBlank() }
            }
        }
    }

    /** Getrimmter Benutzername aus dem Token-Store, leer wenn keiner gesetzt ist. */
    val myUsername: String
        get() = tokenStore.username?.trim().orEmpty()

    /** True im Gastmodus. */
    val isGuest: Boolean
        get() = tokenStore.isGuestMode

    /** Folgt dem Nutzer der offenen Karte bzw. entfolgt ihm, je nach bisherigem Status. */
    fun karteFolgen() {
        // Does nothing without an open card or without a user name on it.
        val karte = _karte.value.data ?: return
        val who = karte.user?.username ?: return
        // A null iFollow counts as not following.
        val merkerGefolgt = karte.viewer?.iFollow == true
        viewModelScope.launch {
            karteFolgen(merkerGefolgt, who)
        }
    }

    fun ladeBeliebt() {
        // Old data stays visible while loading; only the flags change.
        _beliebt.value = _beliebt.value.copy(loading = true, failed = false)
        viewModelScope.launch {
            // No aktuell check, since this list does not belong to a room.
            val ergebnis = sicher("beliebt") { api.liveBeliebt() }
            // Bei Fehlern bleiben die alten Daten stehen.
            _beliebt.value = LiveBlatt(data = ergebnis ?: _beliebt.value.data, loading = false, failed = ergebnis == null)
        }
    }

    fun ladeBeschuetzer() {
        val room = room.ifBlank { return }
        _beschuetzer.value = _beschuetzer.value.copy(loading = true, failed = false)
        viewModelScope.launch {
            val response = sicher("beschuetzer") { api.liveBeschuetzer(room) }
            // After a room change, bind has already replaced this state, so the stale answer is
            // dropped.
            if (aktuell(room)) {
                _beschuetzer.value = LiveBlatt(data = response ?: _beschuetzer.value.data, loading = false, failed = response == null)
            }
        }
    }

    fun ladeKarte(user: String) {
        val room = room.ifBlank { return }
        val who = user.trim()
        // Blank or whitespace-only names are ignored.
        if (who.isBlank()) return
        // Eine neue Auswahl verwirft eine noch laufende Karte.
        karteJob?.cancel()
        // The previous card's data is cleared at once, so it never shows under the new selection.
        _karte.value = LiveBlatt(loading = true)
        karteJob = viewModelScope.launch {
            val response = sicher("karte") { api.liveKarte(room, who) }
            // A response without a user counts as failed, even if the request itself succeeded.
            if (aktuell(room)) _karte.value = LiveBlatt(data = response, loading = false, failed = response?.user == null)
        }
    }

    fun ladeKategorien() {
        // A second call while loading is ignored.
        if (_kategorien.value.loading) return
        _kategorien.value = _kategorien.value.copy(loading = true, failed = false)
        viewModelScope.launch {
            val ergebnis = sicher("kategorien") { api.liveKategorien() }
            _kategorien.value = LiveBlatt(data = ergebnis ?: _kategorien.value.data, loading = false, failed = ergebnis == null)
            // Sind noch keine Streams geladen, den aktuellen Reiter laden.
            if (ergebnis != null && _entdecken.value.streams.isEmpty()) {
                // Runs only after a successful load, and only when no streams are shown yet.
                waehleEntdecken(_entdecken.value.reiter)
            }
        }
    }

    fun ladeRangliste() {
        _rangliste.value = _rangliste.value.copy(loading = true, failed = false)
        viewModelScope.launch {
            val response = sicher("rangliste") { api.liveRangliste() }
            _rangliste.value = LiveBlatt(data = response ?: _rangliste.value.data, loading = false, failed = response == null)
        }
    }

    /** Lädt die Top-10-Schenker des aktuellen Raums. */
    fun ladeTop10() {
        val room = room.ifBlank { return }
        _top10.value = _top10.value.copy(loading = true, failed = false)
        viewModelScope.launch {
            val response = sicher("top-schenker10") { api.liveTopSchenker(room, 10) }
            // A response without a top list is treated like a failure and keeps the old data.
            val data = response?.top
            if (aktuell(room)) {
                _top10.value = LiveBlatt(data = data ?: _top10.value.data, loading = false, failed = data == null)
            }
        }
    }

    /** Meldet einen Nutzer aus dem Live-Chat an die Moderation. */
    fun melden(user: String, grund: String) {
        // The room is captured at call time and is not checked for blank here.
        val room = room
        viewModelScope.launch {
            try {
                // The reported name is used both as content_id and as target_username.
                val response = api.createModerationReport(
                    mapOf(
                        "content_type" to "user",
                        "content_id" to user,
                        "case_type" to grund,
                        "target_username" to user,
                        "room_id" to room,
                        "note" to "Live-Chat bei @$room",
                        "client_platform" to "android",
                    ),
                )
                _hinweis.tryEmit(
                    if (response.isSuccessful) s(R.string.liveerlvm_reported_thanks)
                    else s(R.string.liveerlvm_report_failed_code, response.code()),
                )
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_report_failed))
            }
        }
    }

    /** Tritt dem Fanclub des aktuellen Raums bei. */
    fun fanclubBeitreten() {
        val room = room.ifBlank { return }
        // Shares the lock with the guardian and superfan purchases.
        if (_kaufLaeuft.value) return
        _kaufLaeuft.value = true
        viewModelScope.launch {
            try {
                // Slot fanclub:<room>, so retries for the same room reuse the key until
                // keyErledigt consumes it.
                val response = api.liveFanclubBeitreten(room, LiveKaufRequest(kaufKey("fanclub", room)))
                keyErledigt("fanclub", room, response.code())
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    if (aktuell(room)) _kopf.value = _kopf.value.copy(fanclub = body)
                    _hinweis.tryEmit(s(R.string.liveerlvm_welcome_fanclub))
                } else {
                    _hinweis.tryEmit(kaufFehler(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_no_connection))
            } finally {
                _kaufLaeuft.value = false
            }
        }
    }

    /** Verlässt den Fanclub des aktuellen Raums. */
    fun fanclubAustreten() {
        // Leaving takes no lock and no idempotency key; a failure still shows the purchase error
        // texts.
        val room = room.ifBlank { return }
        viewModelScope.launch {
            try {
                val response = api.liveFanclubAustreten(room)
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    if (aktuell(room)) _kopf.value = _kopf.value.copy(fanclub = body)
                    _hinweis.tryEmit(s(R.string.liveerlvm_left_fanclub))
                } else {
                    _hinweis.tryEmit(kaufFehler(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_no_connection))
            }
        }
    }

    /** Kauft den Superfan-Status und lädt danach den Fanclub neu. */
    fun superfanWerden() {
        val room = room.ifBlank { return }
        if (_kaufLaeuft.value) return
        _kaufLaeuft.value = true
        viewModelScope.launch {
            try {
                val response = api.liveSuperfanWerden(room, LiveKaufRequest(kaufKey("superfan", room)))
                keyErledigt("superfan", room, response.code())
                val body = response.body()
                if (response.isSuccessful && body != null) {
                    if (aktuell(room)) _kopf.value = _kopf.value.copy(superfan = body)
                    // The fan club reload finishes before the hint and while the lock is still
                    // held, so _kaufLaeuft stays true until it is done.
                    ladeFanclub(room)
                    _hinweis.tryEmit(s(R.string.liveerlvm_you_are_superfan))
                } else {
                    _hinweis.tryEmit(kaufFehler(response))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_no_connection))
            } finally {
                _kaufLaeuft.value = false
            }
        }
    }

    /**
     * Case-insensitive: "Alice" and "alice" count as the same room.
     */
    private fun aktuell(room: String): Boolean = room.equals(this.room, ignoreCase = true)

    fun onSuperfan(e: LiveSuperfanEvent) {
        // Events with a blank roomId are treated as belonging to the current room.
        if (e.roomId.isNotBlank() && !aktuell(e.roomId)) return
        // Updates only a superfan state that is already loaded; otherwise the event is dropped.
        val superfan = _kopf.value.superfan ?: return
        // Example: with a stored goal of 100, an event with count 7 and goal 0 gives count 7 and
        // goal 100.
        _kopf.value = _kopf.value.copy(
            superfan = superfan.copy(
                count = e.count,
                goal = if (e.goal > 0) e.goal else superfan.goal,
            ),
        )
    }

    fun onTopGifters(e: LiveTopGiftersEvent) {
        // Ereignisse eines anderen Raums ignorieren.
        if (e.roomId.isNotBlank() && !aktuell(e.roomId)) return
        // Zeilen ohne Benutzernamen ausfiltern, dann höchstens 3.
        _kopf.value = _kopf.value.copy(
            top = e.top.filter { it.username.isNotBlank() }.take(3),
        )
        // Only clears the failure flag; the top-ten data itself is not touched.
        _top10.value = _top10.value.copy(failed = false)
    }

    /** Schließt die Nutzerkarte und bricht ein laufendes Laden ab. */
    fun schliesseKarte() {
        // Cancelling first stops a pending load from refilling the card after it was closed.
        karteJob?.cancel()
        _karte.value = LiveBlatt()
    }

    /**
     * Sendet das Schnell-Geschenk an den aktuellen Raum. Der Kauf-Schlüssel hängt am Raum
     * und wird erst nach einer Antwort im Bereich 200..499 verbraucht.
     */
    fun sendeSchnellRose(onGesendet: () -> Unit = {}) {
        val room = room.ifBlank { return }
        val rose = _schnell.value ?: return
        // Without a slug there is nothing to send.
        val slug = rose.slug ?: return
        if (isGuest) { _hinweis.tryEmit(s(R.string.liveerlvm_login_to_gift)); return }
        // An empty filter result blocks the send with a hint; a null currency is passed as an
        // empty string.
        if (EintrittBus.showGeschenkeFilter(listOf(rose), room) { it.currency ?: "" }.isEmpty()) {
            _hinweis.tryEmit(s(R.string.eintritt_show_nur_credits))
            return
        }
        // Checked after the filter, so a blocked tap still shows the hints above.
        if (roseLaeuft) return
        roseLaeuft = true
        viewModelScope.launch {
            val key = kaufKey("schnellrose", room)
            // Stays null if sendGift throws, which keeps the key for the next attempt.
            var code: Int? = null
            try {
                // The same key is sent inside the request and as a separate argument.
                val response = api.sendGift(
                    GiftSendRequest(room, slug, room, slug, rose.icon, rose.name, idempotencyKey = key),
                    key,
                )
                code = response.code()
                if (response.isSuccessful) {
                    // The callback runs only on success.
                    onGesendet()
                } else {
                    // The error body is read only for 403; a non-null text from geschenkFehlerText
                    // selects the credits hint.
                    val npcText = if (response.code() == 403)
                        EintrittBus.geschenkFehlerText(response.errorBody()?.string()) else null
                    when {
                        npcText != null ->
                            _hinweis.tryEmit(s(R.string.eintritt_show_nur_credits))
                        response.code() == 402 -> _hinweis.tryEmit(s(R.string.liveerlvm_not_enough_sparks))
                        response.code() == 401 -> _hinweis.tryEmit(s(R.string.liveerlvm_login_to_gift))
                        else -> _hinweis.tryEmit(s(R.string.liveerlvm_rose_failed))
                    }
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _hinweis.tryEmit(s(R.string.liveerlvm_rose_failed))
            } finally {
                // Example: code 200 or 402 consumes the key, while a 500 or an exception keeps it
                // for a retry.
                keyErledigt("schnellrose", room, code)
                roseLaeuft = false
            }
        }
    }

    /**
     * Wählt den Reiter der Entdecken-Ansicht und lädt seine Streams.
     * Beim selben Reiter bleiben die gezeigten Streams bis zur Antwort stehen.
     */
    fun waehleEntdecken(reiter: String) {
        // Cancels the previous tab load so it cannot overwrite the new tab.
        entdeckenJob?.cancel()
        // Positional arguments in LiveEntdeckenStand order: the tab, the streams kept for the same
        // tab or cleared for another, and true while loading.
        _entdecken.value = _entdecken.value.copy(
            reiter,
            if (_entdecken.value.reiter == reiter) _entdecken.value.streams else emptyList(),
            true,
        )
        entdeckenJob = viewModelScope.launch {
            val antwort = sicher("entdecken") { api.liveKategorieStreams(reiter) }
            // An answer for a tab that is no longer selected is discarded.
            if (_entdecken.value.reiter == reiter) {
                _entdecken.value = _entdecken.value.copy(
                    reiter,
                    antwort?.streams ?: _entdecken.value.streams,
                    false,
                )
            }
        }
    }

    /**
     * Shared by all instances of this ViewModel in the process.
     */
    private companion object {
        const val TAG = "LiveErlebnis"

        val keyLock = Any()

        /**
         * Read and written only inside synchronized(keyLock).
         */
        val memKeys = HashMap<String, String>()
    }
}
