package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

import de.quaririx.app.data.model.Fsk18ShowWerte

/**
 * Auswahlzustand eines Show-Schalters im Stream-Setup. Beim Anschalten über
 * umschalten() wird eine mitgegebene zweite Wahl ausgeschaltet, sodass nie
 * beide gleichzeitig an sind.
 */
@Stable
class ShowWahl {
    /**
     * Compose state, so changes recompose readers.
     */
    private val anState = mutableStateOf(false)

    var an: Boolean
        get() = anState.value
        set(value) { anState.value = value }

    private val preisTextState = mutableStateOf("")

    var preisText: String
        get() = preisTextState.value
        set(value) { preisTextState.value = value }

    private val ue21State = mutableStateOf(false)

    var ue21: Boolean
        get() = ue21State.value
        set(value) { ue21State.value = value }

    private val freischaltenState = mutableStateOf(false)

    var freischalten: Boolean
        get() = freischaltenState.value
        set(value) { freischaltenState.value = value }

    /** Zaehlt die Aenderungen des Schaltzustands über umschalten(). */
    var aenderungen: Int = 0
        private set

    private var vorbelegt = false

    /**
     * Schaltet diese Wahl an oder aus. Beim Anschalten geht die andere
     * Wahl (sofern übergeben) aus.
     */
    fun umschalten(aktiv: Boolean, wahl: ShowWahl?) {
        // Counted even when the state does not change.
        aenderungen++
        an = aktiv
        // Only switching on clears the other choice; switching off leaves it alone.
        if (aktiv) wahl?.let { it.an = false }
    }

    /**
     * Belegt den Preis-Text (nur wenn leer) und den 21-Schalter aus der
     * Einstellung vor — nur beim ersten Aufruf.
     */
    fun vorbelegen(e: ShowEinstellung) {
        // Later calls return at once, so user edits survive a changed setting.
        if (vorbelegt) return
        vorbelegt = true
        if (preisText.isBlank()) preisText = "${e.preis}"
        ue21 = e.ue21
    }

    /**
     * Liefert die Show-Werte aus dem Preis-Text, oder null, wenn kein gültiger
     * Preis im erlaubten Bereich steht.
     */
    fun werte(einstellung: ShowEinstellung?): Fsk18ShowWerte? {
        // Fallbacks equal the ShowEinstellung defaults when no setting is given.
        val min = einstellung?.preisMin ?: 100
        val max = einstellung?.preisMax ?: 1_000_000
        // Non-digits are dropped, so "5.000" gives 5000; take(9) keeps the number below Int
        // overflow. Blank or out-of-range text yields null.
        val preis = preisText.filter { it.isDigit() }.take(9).toIntOrNull()
            ?.takeIf { it in min..max } ?: return null
        return Fsk18ShowWerte(preis, ue21)
    }
}
