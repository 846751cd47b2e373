package de.quaririx.app.streaming

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Prozessweite Ton-Sperre für den Gast-Player.
 *
 * Ownership via Besitzer-Satz: solange IRGENDein Besitzer die Sperre gesetzt
 * hat, ist [aktiv] true; sie endet erst, wenn der letzte Besitzer losläßt.
 */
object GastTonSperre {
    /** Besitzer, die die Sperre gerade gesetzt haben. */
    private val besitzer = LinkedHashSet<Any>()

    /**
     * Assigning an unchanged value emits nothing to collectors of aktiv.
     */
    private val _aktiv = MutableStateFlow(false)
    val aktiv: StateFlow<Boolean> = _aktiv.asStateFlow()

    /**
     * Trägt [wer] als Besitzer ein und schaltet die Sperre damit an.
     */
    @Synchronized
    fun setzen(wer: Any) {
        besitzer.add(wer)
        // A set holds each owner only once, so calling setzen twice with the same owner still
        // needs just one loesen to release it.
        _aktiv.value = besitzer.isNotEmpty()
    }

    /**
     * Entfernt [wer] als Besitzer; die Sperre bleibt aktiv, solange noch
     * ein anderer Besitzer übrig ist.
     */
    @Synchronized
    fun loesen(wer: Any) {
        besitzer.remove(wer)
        // Derived from the remaining owners rather than set to false, so other owners keep the
        // lock on; removing an unknown owner changes nothing.
        _aktiv.value = besitzer.isNotEmpty()
    }

    /**
     * Ob der Raum-Ton hörbar sein darf: nur sichtbar, nicht stumm, und für den
     * aktuellen Gast nur bei aktiver Media-Anbindung.
     */
    fun raumTonAn(
        sichtbar: Boolean,
        vorschauStumm: Boolean,
        ggfStummer: Boolean,
        istAktuellerGast: Boolean,
        mediaAnbindenAktiv: Boolean = false,
    ): Boolean = sichtbar && !vorschauStumm && !ggfStummer && (!istAktuellerGast || mediaAnbindenAktiv)

    /** Entfernt alle Besitzer und hebt die Sperre auf. */
    @Synchronized
    internal fun zuruecksetzen() {
        besitzer.clear()
        _aktiv.value = false
    }
}
