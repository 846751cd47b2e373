/*
 * Builds a deduplicated list of share recipients from DM chats, fans and followed users, searches
 * that list together with a server search, and sends a share target as DMs. laden() and suchen()
 * each cancel their running job before starting a new one. The local part of a search filters
 * whatever contact list the last laden() produced. senden() loops over many recipients and
 * sendeDm() handles one; both pass the continue-check on to the repository and let a cancelled
 * coroutine end the call instead of reporting a plain failure.
 */
package de.quaririx.app.ui.share

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.data.model.CpUser
import de.quaririx.app.domain.repository.CommunityPostsRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Empfänger-Auswahl (Vorschläge und Suche) und Versand geteilter Inhalte per DM.
 */
@HiltViewModel
class TeilenViewModel @Inject constructor(
    private val repo: CommunityPostsRepository,
) : ViewModel() {

    /** Top-Vorschläge für die Empfänger-Auswahl (Chats → Fans → Gefolgte). */
    private val _kontakte = MutableStateFlow<List<TeilenKontakt>>(emptyList())
    val kontakte: StateFlow<List<TeilenKontakt>> = _kontakte.asStateFlow()

    /** Suchtreffer (lokal + Server), `null` = keine aktive Suche. */
    private val _treffer = MutableStateFlow<List<TeilenKontakt>?>(null)
    val treffer = _treffer.asStateFlow()

    private val _laedt = MutableStateFlow(false)
    val laedt = _laedt.asStateFlow()

    /**
     * The running jobs are kept so a later call can cancel them.
     */
    private var ladeJob: Job? = null
    private var suche: Job? = null

    fun laden() {
        // Both jobs are cancelled because the contact list is reset here, so a search still in
        // progress would filter stale or empty contacts.
        suche?.cancel(); ladeJob?.cancel()
        _treffer.value = null
        _kontakte.value = emptyList()
        ladeJob = viewModelScope.launch {
            _laedt.value = true
            val chats = runCatching { repo.dmRecipients() }.getOrDefault(emptyList())
            val (fans, folgst) = runCatching { repo.followRecipients() }
                .getOrDefault(emptyList<CpUser>() to emptyList<CpUser>())
            // If laden() was called again during the two repository calls, this job stops here and
            // does not overwrite the newer result.
            coroutineContext.ensureActive()
            val gesehen = HashSet<String>()
            val liste = ArrayList<TeilenKontakt>()
            fun add(ls: List<CpUser>, quelle: String) {
                for (u in ls) {
                    // The key is the id when it is positive, else the lowercased username. For
                    // example, two entries with id 0 named "Anna" and "anna" collapse into one.
                    val k = if (u.id > 0) "id:${u.id}" else "u:${u.username.lowercase()}"
                    if (u.username.isNotBlank() && gesehen.add(k)) liste.add(TeilenKontakt(u, quelle))
                }
            }
            // The call order sets priority: a user who is both a chat partner and a fan keeps the
            // source "chats".
            add(chats, "chats"); add(fans, "fans"); add(folgst, "folgst")
            _kontakte.value = liste
            _laedt.value = false
        }
    }

    /**
     * Versendet [ziel] an alle [empfaenger]. Liefert (erfolg, fehlgeschlagene Usernames).
     * Empfänger, für die [darfSenden] false liefert oder deren Versand fehlschlägt,
     * landen in der Fehlerliste; die Schleife läuft weiter.
     */
    suspend fun senden(
        ziel: TeilenZiel,
        empfaenger: List<CpUser>,
        darfSenden: () -> Boolean = { true },
    ): Pair<Int, List<String>> {
        var ok = 0
        val gescheitert = mutableListOf<String>()
        for (e in empfaenger) {
            // The check runs before each recipient, so every recipient reached while it returns
            // false is counted as failed without a send attempt.
            if (!darfSenden()) {
                gescheitert += "@${e.username}"
                continue
            }
            runCatching {
                repo.sendShareDm(e, ziel.nachricht(), ziel.vorschauUrl, ziel.typ, ziel.id, ziel.externeUrl, darfSenden)
            }.onSuccess {
                ok++
                ziel.anSignalSenden?.invoke("quaririx")
            }.onFailure {
                // When the caller is cancelled, this throws, so cancellation ends the loop instead
                // of being counted as a failed recipient.
                currentCoroutineContext().ensureActive()
                gescheitert += "@${e.username}"
            }
        }
        return ok to gescheitert
    }

    /** Sendet [ziel] als DM an einen Empfänger; true, wenn der Versand gelang. */
    suspend fun sendeDm(user: CpUser, ziel: TeilenZiel, weiter: () -> Boolean = { true }): Boolean =
        runCatching {
            repo.sendShareDm(user, ziel.nachricht(), ziel.vorschauUrl, ziel.typ, ziel.id, ziel.externeUrl, weiter)
        }.onFailure { currentCoroutineContext().ensureActive() }.isSuccess

    /** Autocomplete: Suche debounced, lokal (Chats/Fans/Gefolgte) + Server-Suche. */
    fun suchen(q: String) {
        suche?.cancel()
        val query = q.trim()
        // After trimming, queries shorter than two characters clear the results instead of
        // searching.
        if (query.length < 2) { _treffer.value = null; return }
        suche = viewModelScope.launch {
            delay(250) // entprellt: eine neue Eingabe bricht diesen Job vorher ab
            val low = query.lowercase()
            val lokal = _kontakte.value.filter {
                "${it.user.username} ${it.user.name}".lowercase().contains(low)
            }
            val fern = runCatching { repo.searchUsers(query) }.getOrDefault(emptyList())
            coroutineContext.ensureActive()
            val gesehen = lokal.map { it.user.username.lowercase() }.toMutableSet()
            // A server hit is dropped when its lowercased username already appears in the local
            // hits; the set also removes duplicates within the server list.
            val ferne = fern.filter { gesehen.add(it.username.lowercase()) }
                .map { TeilenKontakt(it, "suche") }
            // Server hits are listed before local hits.
            _treffer.value = ferne + lokal
        }
    }
}
