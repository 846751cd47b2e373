/*
 * Holds the planner settings screen state: the default lifetime, the selected scope, the overwrite
 * flag, a preview, the campaign list and the busy and loading flags. Every action changes one
 * immutable EinstellungenUi copy in intern, and the screen observes it through state. One-off
 * texts go through a separate buffered channel. Applying the default is a two-step flow: run
 * vorschau first, and if the preview reports plans that would expire at once, anwenden asks for
 * confirmation before it calls the repository.
 */
package de.quaririx.app.ui.planer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel

import de.quaririx.app.R
import de.quaririx.app.data.planer.Kampagne
import de.quaririx.app.data.planer.PlanerFehler
import de.quaririx.app.data.planer.PlanerJson
import de.quaririx.app.data.planer.PlanerRepository
import de.quaririx.app.i18n.AppTexte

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

/**
 * Zustand und Aktionen der Planer-Einstellungen: Standard-Lebensdauer,
 * Umfang, Vorschau und Anwenden des Standards sowie die Kampagnenliste.
 */
@HiltViewModel
class PlanerEinstellungenViewModel @Inject constructor(
    private val repo: PlanerRepository,
) : ViewModel() {

    /**
     * Single source of truth; each change uses update, so concurrent coroutines never overwrite
     * each other's fields.
     */
    private val intern = MutableStateFlow(EinstellungenUi())

    /**
     * The buffered channel keeps messages sent while nothing collects, and each message reaches
     * only one collector.
     */
    private val meldungenKanal = Channel<String>(Channel.BUFFERED)

    /**
     * Einmalige Textmeldungen an die Oberfläche, als [Flow] aus einem [Channel].
     */
    val meldungen: Flow<String> = meldungenKanal.receiveAsFlow()

    init {
        // The default and the campaigns load one after the other, and each failure is handled on
        // its own. laedt is cleared after both, whether they succeeded or not.
        viewModelScope.launch {
            runCatching { repo.standard() }.onSuccess { intern.update { z -> z.copy(standard = it) } }
                .onFailure { meldungenKanal.trySend(PlanerFehlerText.text(it)) }
            // A failure here sends a message, and the list keeps its initial value.
            runCatching { repo.kampagnen() }.onSuccess { l -> intern.update { z -> z.copy(kampagnen = l) } }
                .onFailure { meldungenKanal.trySend(PlanerFehlerText.text(it)) }
            intern.update { it.copy(laedt = false) }
        }
    }
    val state: StateFlow<EinstellungenUi> = intern.asStateFlow()

    /**
     * Adds or removes key k, so umfang("b", true) on {"a"} gives {"a","b"}. The old preview is
     * dropped because it was computed for the previous scope.
     */
    fun umfang(k: String, z: Boolean) = intern.update {
        it.copy(umfang = if (z) it.umfang + k else it.umfang - k, vorschau = null)
    }

    fun ueberschreiben(z: Boolean) = intern.update { it.copy(ueberschreiben = z, vorschau = null) }

    /**
     * Only the first element of the repository result, the preview, is kept. umfang and
     * ueberschreiben are read when the coroutine runs.
     */
    fun vorschau(): Job = viewModelScope.launch {
        intern.update { it.copy(arbeitet = true) }
        runCatching {
            repo.standardAnwenden(
                intern.value.umfang, intern.value.ueberschreiben,
                nurVorschau = true, bestaetigeSofortAblauf = null,
            )
        }
            .onSuccess { (v, _) -> intern.update { z -> z.copy(vorschau = v) } }
            .onFailure { meldungenKanal.trySend(PlanerFehlerText.text(it)) }
        intern.update { it.copy(arbeitet = false) }
    }

    /**
     * When bestaetigeSofort is null and the current preview shows, for example, 3 immediate
     * expiries, this only sets sofortFrage = 3 and returns without writing. The screen then calls
     * again with the confirmed count. With no preview, the repository is called directly.
     */
    fun anwenden(bestaetigeSofort: Int? = null): Job = viewModelScope.launch {
        val sofort = intern.value.vorschau
        // Sofort ablaufende Planungen erst bestätigen lassen
        if (bestaetigeSofort == null && sofort != null && sofort.sofortAblauf > 0) {
            intern.update { it.copy(sofortFrage = sofort.sofortAblauf) }
            return@launch
        }
        intern.update { it.copy(sofortFrage = null, arbeitet = true) }
        try {
            val (_, gesetzt) = repo.standardAnwenden(
                intern.value.umfang, intern.value.ueberschreiben,
                nurVorschau = false, bestaetigeSofortAblauf = bestaetigeSofort,
            )
            val n = gesetzt
            meldungenKanal.trySend(AppTexte.s(R.string.planer_angewendet, n))
            intern.update { it.copy(vorschau = null) }
        } catch (e: PlanerFehler) {
            // The repository can also demand confirmation. Its error then carries the preview,
            // which is shown and turned into the same question.
            if (e.code == "sofort_ablauf_bestaetigen") {
                val v = PlanerJson.anwendenVorschau(e.vorschau)
                intern.update { it.copy(vorschau = v, sofortFrage = v.sofortAblauf) }
            } else {
                meldungenKanal.trySend(PlanerFehlerText.text(e))
            }
        } catch (e: Exception) {
            meldungenKanal.trySend(PlanerFehlerText.text(e))
        } finally {
            // Resets the busy flag after success and after every caught error.
            intern.update { it.copy(arbeitet = false) }
        }
    }

    /**
     * Dismisses the question without applying anything; the preview stays.
     */
    fun sofortAbbrechen() = intern.update { it.copy(sofortFrage = null) }

    fun standardSetzen(sek: Long?): Job = viewModelScope.launch {
        intern.update { it.copy(arbeitet = true) }
        runCatching { repo.standardSetzen(sek) }
            .onSuccess {
                // The preview depends on the default, so it is discarded.
                intern.update { z -> z.copy(standard = it, vorschau = null) }
                meldungenKanal.trySend(AppTexte.s(R.string.planer_standard_gespeichert))
            }
            .onFailure { meldungenKanal.trySend(PlanerFehlerText.text(it)) }
        intern.update { it.copy(arbeitet = false) }
    }

    fun kampagneLoeschen(k: Kampagne): Job = viewModelScope.launch {
        runCatching { repo.kampagneLoeschen(k.id) }
            .onSuccess { intern.update { z -> z.copy(kampagnen = z.kampagnen.filter { it.id != k.id }) } }
            .onFailure { meldungenKanal.trySend(PlanerFehlerText.text(it)) }
    }
}
