/*
 * Lets a host invite people into their own stream. It loads battle candidates and followers
 * through StreamApiService and publishes them, together with busy and error flags, as read-only
 * StateFlows. It sends invitations either to named users or to all followers at once. Each loader
 * keeps its Job, so a new call cancels the running one. A filtered follower search also starts a
 * one-off background fetch of the unfiltered list. Outcomes and error texts reach the caller
 * through callbacks, and every coroutine rethrows CancellationException so that a cancelled
 * request is not reported as an error.
 */
package de.quaririx.app.ui.screens.host

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.BattleCandidatesResponse
import de.quaririx.app.data.remote.StreamApiService
import de.quaririx.app.i18n.AppTexte
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Einladungen in den eigenen Stream: lädt Kandidaten und Follower und
 * schickt Einladungen per Username an den Server.
 */
@HiltViewModel
class StreamEinladungViewModel @Inject constructor(
    private val api: StreamApiService
) : ViewModel() {

    /**
     * Starts as an empty response so the UI has a value before the first load, and it is replaced
     * only after a successful candidate response.
     */
    private val _kandidaten = MutableStateFlow(BattleCandidatesResponse())
    val kandidaten: StateFlow<BattleCandidatesResponse> = _kandidaten.asStateFlow()

    /**
     * True while a candidate fetch runs; only the newest fetch clears it again.
     */
    private val _laden = MutableStateFlow(false)
    val laden: StateFlow<Boolean> = _laden.asStateFlow()

    /**
     * Guard that keeps einladen from starting a second send while one is in flight.
     */
    private val _sendet = MutableStateFlow(false)
    val sendet: StateFlow<Boolean> = _sendet.asStateFlow()

    // Follower-Liste des Hosts; null, solange sie nicht gelesen wurde.
    private val _follower = MutableStateFlow<FollowerListe?>(null)
    val follower: StateFlow<FollowerListe?> = _follower.asStateFlow()

    private val _followerLaden = MutableStateFlow(false)
    val followerLaden: StateFlow<Boolean> = _followerLaden.asStateFlow()

    // Im-Flug-Sperre für das Einladen aller Follower.
    private val _alleSendet = MutableStateFlow(false)
    val alleSendet: StateFlow<Boolean> = _alleSendet.asStateFlow()

    /** Gesamtliste unabhängig vom Filter. */
    private val _followerGesamt = MutableStateFlow<FollowerListe?>(null)
    val followerGesamt: StateFlow<FollowerListe?> = _followerGesamt.asStateFlow()
    /**
     * Handle of the background full-list fetch, checked so that only one runs at a time.
     */
    private var gesamtAbruf: Job? = null

    // true, wenn das Laden der Follower fehlschlug.
    private val _followerFehler = MutableStateFlow(false)
    val followerFehler: StateFlow<Boolean> = _followerFehler.asStateFlow()

    /**
     * Lädt die ungefilterte Follower-Liste im Hintergrund, sofern nicht schon
     * ein Abruf läuft. Best effort: Fehler werden ignoriert.
     */
    private fun ladeFollowerGesamt() {
        // Repeated calls do nothing while the fetch is active; once it has finished or been
        // cancelled, the next call starts a new one.
        if (gesamtAbruf?.isActive == true) return
        gesamtAbruf = viewModelScope.launch {
            try {
                val r = api.getStreamInviteFollower(query = null, limit = 100)
                // Codes accepted by FollowerEinladenLogik.unbekannt are parsed from the error body
                // like a success; any other failure leaves followerGesamt unchanged.
                if (r.isSuccessful || FollowerEinladenLogik.unbekannt(r.code())) {
                    // Reading the error body can throw, so runCatching turns that into a null
                    // body.
                    val body = if (r.isSuccessful) r.body()?.string() else runCatching { r.errorBody()?.string() }.getOrNull()
                    _followerGesamt.value =
                        FollowerEinladenLogik.leseListe(r.code(), body)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                // Best effort: Fehler werden ignoriert
            }
        }
    }

    /**
     * Lädt die Follower, gefiltert nach [suche] (ab 2 Zeichen), und schreibt
     * das Ergebnis jedes Mal neu.
     */
    private var followerAbruf: Job? = null
    fun ladeFollower(suche: String? = null, onFehler: (String) -> Unit = {}) {
        // Ein neuer Abruf bricht den alten ab, damit kein veraltetes Ergebnis
        // eine neuere Suche überschreibt.
        followerAbruf?.cancel()
        followerAbruf = viewModelScope.launch {
            _followerLaden.value = true
            try {
                // Input shorter than two characters after trimming counts as no filter, e.g. " a "
                // becomes null and loads the full list.
                val s = suche?.trim()?.takeIf { it.length >= 2 }
                // A filtered search made before any full list exists triggers the background
                // fetch, so followerGesamt still gets filled.
                if (s != null && _followerGesamt.value == null) ladeFollowerGesamt()
                val resp = api.getStreamInviteFollower(query = s, limit = 100)
                val body = if (resp.isSuccessful) resp.body()?.string() else runCatching { resp.errorBody()?.string() }.getOrNull()
                // On a rejected code, the error flag is set and the coroutine returns without
                // touching _follower, so the previous list stays visible.
                if (!resp.isSuccessful && !FollowerEinladenLogik.unbekannt(resp.code())) {
                    _followerFehler.value = true
                    onFehler(AppTexte.s(R.string.streameinlvm_list_failed, resp.code()))
                    return@launch
                }
                val gelesen = FollowerEinladenLogik.leseListe(resp.code(), body)
                // The error flag is reset only once a list has actually been parsed.
                _followerFehler.value = false
                _follower.value = gelesen
                // Nur der ungefilterte Abruf liefert die Gesamtliste.
                if (s == null) _followerGesamt.value = gelesen
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                _followerFehler.value = true
                onFehler(AppTexte.s(R.string.streameinlvm_error, e.message.orEmpty()))
            } finally {
                _followerLaden.value = false
            }
        }
    }

    /**
     * Lädt alle Follower ein; das Ergebnis geht als Erfolg und Meldung an
     * [onFertig].
     */
    fun alleFollowerEinladen(onFertig: (Boolean, String) -> Unit) {
        // While a bulk invite is in flight, the call returns without ever invoking onFertig.
        if (_alleSendet.value) return
        viewModelScope.launch {
            _alleSendet.value = true
            try {
                val r = api.inviteAllFollowers(mapOf("alle" to true))
                val body = if (r.isSuccessful) r.body()?.string() else runCatching { r.errorBody()?.string() }.getOrNull()
                // Raw header value, or null if it is absent, handed to the result parser together
                // with code and body.
                val retryAfter = r.headers()["Retry-After"]
                val ergebnis = FollowerEinladenLogik.leseAlleErgebnis(r.code(), body, retryAfter)
                // The success flag is true only for FollowerAlleErgebnis.Ok; every other result
                // variant reports false, with its own text.
                onFertig(
                    ergebnis is FollowerAlleErgebnis.Ok,
                    FollowerEinladenLogik.ergebnisText(ergebnis)
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFertig(
                    false,
                    AppTexte.s(R.string.streameinlvm_connection_error, e.message.orEmpty())
                )
            } finally {
                _alleSendet.value = false
            }
        }
    }

    private var kandidatenAbruf: Job? = null
    /**
     * Increasing number that identifies the newest candidate request.
     */
    private var kandidatenNr = 0
    fun ladeKandidaten(suche: String? = null, onFehler: (String) -> Unit = {}) {
        kandidatenAbruf?.cancel()
        // Incremented before launching, so each call owns a distinct number.
        val nr = ++kandidatenNr
        kandidatenAbruf = viewModelScope.launch {
            _laden.value = true
            try {
                val resp = api.getStreamInviteCandidates(suche?.trim()?.takeIf { it.length >= 2 })
                if (resp.isSuccessful) {
                    // A successful response without a body resets the list to an empty response.
                    _kandidaten.value = resp.body() ?: BattleCandidatesResponse()
                } else {
                    onFehler(AppTexte.s(R.string.streameinlvm_list_failed, resp.code()))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFehler(AppTexte.s(R.string.streameinlvm_error, e.message.orEmpty()))
            } finally {
                // Only the newest request clears laden. Example: call 1 gets nr 1, and call 2 gets
                // nr 2 and cancels call 1. When call 1's finally runs, kandidatenNr is 2, so laden
                // stays true for call 2.
                if (nr == kandidatenNr) _laden.value = false
            }
        }
    }

    /**
     * Lädt bis zu 20 Usernames (ohne führendes @) ein; [onFertig] erhält
     * Erfolg und Meldung.
     */
    fun einladen(usernames: List<String>, onFertig: (Boolean, String) -> Unit) {
        // Normalizes before deduplicating. Example: [" @anna", "anna", "", "bob"] becomes [anna,
        // bob]. Anything past the first 20 names is dropped without notice.
        val lista = usernames
            .map { it.trim().removePrefix("@") }
            .filter { it.isNotBlank() }
            .distinct()
            .take(20)
        // With nothing to send or a send in progress, the call returns without invoking onFertig.
        if (lista.isEmpty() || _sendet.value) return
        viewModelScope.launch {
            _sendet.value = true
            try {
                val resp = api.inviteToStream(mapOf("usernames" to lista))
                val body = resp.body()
                // Success needs an HTTP success, a parsed body and body.ok; anything else falls
                // into the error branch.
                if (resp.isSuccessful && body != null && body.ok) {
                    val eingeladen = body.invited.size
                    val uebersprungen = body.skipped.size
                    val text = buildString {
                        append(
                            if (eingeladen == 1) AppTexte.s(R.string.streameinlvm_invited_one)
                            else AppTexte.s(R.string.streameinlvm_invited_many, eingeladen)
                        )
                        // The skipped count is appended only when above zero, e.g. 3 invited and 1
                        // skipped yields the many-text, then " · ", then the skipped text.
                        if (uebersprungen > 0) append(" · " + AppTexte.s(R.string.streameinlvm_skipped, uebersprungen))
                    }
                    onFertig(true, text)
                } else {
                    // For a success code whose body says ok false, there is no error body, so this
                    // becomes an empty string.
                    val fehlerTextBrutto = runCatching { resp.errorBody()?.string() }.getOrNull().orEmpty()
                    // The checks run in order: a 409 or a not_live marker wins over a 429 or
                    // rate_limited when both match.
                    val text = when {
                        resp.code() == 409 || fehlerTextBrutto.contains("not_live") ->
                            AppTexte.s(R.string.streameinlvm_not_live)
                        resp.code() == 429 || fehlerTextBrutto.contains("rate_limited") ->
                            AppTexte.s(R.string.streameinlvm_rate_limited)
                        else -> body?.error
                            ?: AppTexte.s(R.string.streameinlvm_invite_failed, resp.code())
                    }
                    onFertig(false, text)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                onFertig(false, AppTexte.s(R.string.streameinlvm_connection_error, e.message.orEmpty()))
            } finally {
                // Runs after success, failure and exceptions alike, so a new send is always
                // possible afterwards.
                _sendet.value = false
            }
        }
    }
}
