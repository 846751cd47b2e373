/*
 * Exposes the repository's effect catalog, which it loads once when created, and keeps a set of
 * favourite effect ids mirrored in a private preferences file. That same file also holds the
 * photo-swap consent flag. On demand it merges conversation partners and contacts into one list of
 * beam recipients, and beams are handed straight to the sender.
 */
package de.quaririx.app.ui.kamera

import android.content.Context
import android.content.SharedPreferences

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext

import de.quaririx.app.data.kamera.BeamEmpfaenger
import de.quaririx.app.data.kamera.BeamInhalt
import de.quaririx.app.data.kamera.BeamSender
import de.quaririx.app.data.kamera.KameraRepository
import de.quaririx.app.editor.EditorKatalog

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hält den Effekte-Katalog (mit lokal gemerkten Effekten) und die Beam-Kontakte.
 */
@HiltViewModel
class KameraViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    val repo: KameraRepository,
    private val sender: BeamSender,
) : ViewModel() {

    val katalog: StateFlow<EditorKatalog> = repo.katalog

    private val prefs: SharedPreferences = context.getSharedPreferences("wb_kamera", Context.MODE_PRIVATE)
    /**
     * Starts from the stored id set, or an empty set if none is stored; toSet takes a separate
     * copy of what the preferences returned.
     */
    private val _gemerkt = MutableStateFlow(prefs.getStringSet(KEY_GEMERKT, emptySet<String>())!!.toSet())
    val gemerkt: StateFlow<Set<String>> = _gemerkt.asStateFlow()

    private val _kontakte = MutableStateFlow<List<BeamEmpfaenger>>(emptyList())
    val kontakte: StateFlow<List<BeamEmpfaenger>> = _kontakte.asStateFlow()
    private val _kontakteLaden = MutableStateFlow(false)
    val kontakteLaden: StateFlow<Boolean> = _kontakteLaden.asStateFlow()

    init { viewModelScope.launch { repo.ladeKatalog() } }

    /** Sendet einen Beam an alle [an]. */
    fun beam(inhalt: BeamInhalt, an: List<BeamEmpfaenger>) = sender.senden(inhalt, an)

    /** Einwilligung zum Fototausch, lokal gespeichert. */
    var fototauschEinwilligung: Boolean
        get() = prefs.getBoolean("fototausch_einwilligung_v1", false)
        set(value) = prefs.edit().putBoolean("fototausch_einwilligung_v1", value).apply()

    /** Sammelt Empfänger aus DM-Partnern und Kontakten, ohne Doppelte und Blockierte. */
    fun ladeKontakte() {
        // Skips the call while a load is still running.
        if (_kontakteLaden.value) return
        viewModelScope.launch {
            _kontakteLaden.value = true
            // Keyed by user id in first-seen order, so a partner seen in a conversation wins over
            // a contact with the same id: partner 5 followed by contact 5 gives one entry, taken
            // from the conversation.
            val gesehen = LinkedHashMap<Int, BeamEmpfaenger>()
            // A failed result skips that source; ids of zero or below, blocked users and one fixed
            // username are left out.
            repo.unterhaltungen().getOrNull()?.forEach { c ->
                if (c.partnerId > 0 && c.partnerUsername != "vela" && !repo.istBlockiert(c.partnerUsername)) {
                    gesehen.putIfAbsent(c.partnerId, BeamEmpfaenger(c.partnerId, c.partnerUsername, c.avatarUrl))
                }
            }
            repo.kontakte().getOrNull()?.forEach { p ->
                if (p.id > 0 && !repo.istBlockiert(p.username)) {
                    gesehen.putIfAbsent(p.id, BeamEmpfaenger(p.id, p.username, p.avatarUrl))
                }
            }
            // Published only after both sources are merged.
            _kontakte.value = gesehen.values.toList()
            _kontakteLaden.value = false
        }
    }

    /** Effekt als Favorit merken bzw. wieder entfernen. */
    fun merken(effektId: String) {
        val aktuell = _gemerkt.value.toMutableSet().apply {
            // add returns false when the id is present, so it toggles: {a} with a gives {}, and
            // with b gives {a, b}.
            if (!add(effektId)) remove(effektId)
        }.toSet()
        _gemerkt.value = aktuell
        // The flow is updated first, then the new set is persisted in the background.
        prefs.edit().putStringSet(KEY_GEMERKT, aktuell).apply()
    }

    private companion object { const val KEY_GEMERKT = "effekte_gemerkt" }
}
