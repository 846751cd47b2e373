package de.quaririx.app.ui.planer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.planer.ArchivEintrag
import de.quaririx.app.data.planer.PlanerRepository
import de.quaririx.app.i18n.AppTexte
import java.time.LocalDateTime
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// ════════════════════════════════════════════════════════════════════════════════════════════
// Geplante Beiträge — Archiv
//
//  Aktionen auf Archiv-Einträgen:
//   · Duplizieren — erzeugt einen neuen Beitrag aus dem Eintrag und meldet dessen Id zum Öffnen.
//   · Erneut senden — ohne Zeitpunkt sofort veröffentlichen, sonst planen.
//   · Löschen.
//  Nach jeder Aktion wird das Archiv neu geladen.
// ════════════════════════════════════════════════════════════════════════════════════════════

@HiltViewModel
class PlanerArchivViewModel @Inject constructor(
    private val repo: PlanerRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(ArchivUi())
    val state: StateFlow<ArchivUi> = _state.asStateFlow()

    /**
     * receiveAsFlow hands each message to one collector only once. trySend never suspends; if the
     * buffer is full, the message is dropped.
     */
    private val _meldungen = Channel<String>(Channel.BUFFERED)
    val meldungen = _meldungen.receiveAsFlow()

    /** Wird nach erfolgreicher Duplizieren-Aktion mit der Id des neuen Beitrags gefüllt, damit der
     *  Screen ihn öffnen kann. */
    private val _oeffnen = Channel<Long>(Channel.BUFFERED)
    val oeffnen = _oeffnen.receiveAsFlow()

    init { laden() }

    fun laden() = viewModelScope.launch {
        // Clears the previous error so it doesn't show while loading.
        _state.update { it.copy(laedt = true, fehler = null) }
        runCatching { repo.archiv() }
            .onSuccess { list -> _state.update { it.copy(laedt = false, eintraege = list) } }
            .onFailure { e -> _state.update { it.copy(laedt = false, fehler = PlanerFehlerText.text(e)) } }
    }

    private fun aktion(block: suspend () -> Unit) = viewModelScope.launch {
        _state.update { it.copy(arbeitet = true) }
        // runCatching swallows the failure, so aktiv is always reset and the archive reloaded.
        // Errors go out as a one-off message rather than into fehler, so the list stays visible.
        runCatching { block() }.onFailure { e -> _meldungen.trySend(PlanerFehlerText.text(e)) }
        _state.update { it.copy(arbeitet = false) }
        // Reloads after success and failure alike, so the list matches the repository after every
        // action.
        laden()
    }

    /** Erzeugt einen neuen Beitrag aus einem Archiv-Eintrag und meldet dessen Id zum Öffnen. */
    fun duplizieren(e: ArchivEintrag) = aktion {
        val neu = repo.archivDuplizieren(e)
        _meldungen.trySend(AppTexte.s(R.string.planer_archiv_dupliziert))
        // Reached only if archivDuplizieren returned. On failure, neither the confirmation nor an
        // id to open is sent.
        _oeffnen.trySend(neu.id)
    }

    /** Erzeugt aus einem Archiv-Eintrag eine neue Aufgabe mit den übergebenen ld/fsk.
     *  time == null → Sofort-Veröffentlichung, sonst planen. */
    fun erneut(e: ArchivEintrag, ld: LdWahl, fsk: String, time: LocalDateTime?) = aktion {
        // The device zone goes along so the repository can interpret the local time.
        val zone = PlanerZeit.geraeteZone.id
        repo.archivErneut(e, ld.json(), fsk, time, zone)
        _meldungen.trySend(
            AppTexte.s(
                if (time == null) R.string.planer_wird_veroeffentlicht
                else R.string.planer_geplant_ok,
            ),
        )
    }

    fun loeschen(e: ArchivEintrag) = aktion {
        repo.archivLoeschen(e)
        _meldungen.trySend(AppTexte.s(R.string.planer_archiv_geloescht))
    }
}
