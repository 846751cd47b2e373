package de.quaririx.app.ui.screens.host

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Duell-Spezial: Ton vom Gegner.
 *
 * [nutzerStumm] ist die Wahl des Knopfs Ton an/aus und wird dauerhaft
 * gespeichert; [kopfhoerer] zeigt, ob ein Kopfhörer-Ausgang erkannt wurde.
 * Der Zustand liegt prozessweit im `object`, nicht im ViewModel.
 */
object DuellTon {

    /** Laden nur beim ersten Aufruf — danach gilt der Wert im Speicher. */
    @Volatile
    private var geladen = false

    /**
     * Defaults to sound on until `laden` has read the stored choice.
     */
    private val _nutzerStumm = MutableStateFlow(false)
    /** `true` = Knopf auf „Ton aus". */
    val nutzerStumm: StateFlow<Boolean> = _nutzerStumm.asStateFlow()

    /**
     * Stays false until the first `kopfhoererMessen` call.
     */
    private val _kopfhoerer = MutableStateFlow(false)
    /** Ergebnis der letzten [kopfhoererMessen]-Messung. */
    val kopfhoerer: StateFlow<Boolean> = _kopfhoerer.asStateFlow()

    /** Hört der Host im Duell den Gegner? Nur ohne „Ton aus". */
    fun hostHoertGegner(): Boolean =
        DuellTonLogik.gegnerHoerbar(true, _nutzerStumm.value)

    /**
     * Prüft die Ausgabegeräte auf einen Kopfhörer; schlägt die Abfrage fehl,
     * gilt keiner als angeschlossen.
     */
    fun kopfhoererMessen(ctx: Context) {
        // Without an AudioManager the method returns early and keeps the previous headphone value.
        val am = ctx.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        // A failing device query yields an empty list, so the result becomes false.
        val typen = runCatching { am.getDevices(AudioManager.GET_DEVICES_OUTPUTS).map { it.type } }
            .getOrDefault(emptyList())
        _kopfhoerer.value = DuellTonLogik.kopfhoererDa(typen)
    }

    /** Gespeicherte Stumm-Wahl einmalig einlesen. */
    fun laden(ctx: Context) {
        if (geladen) return
        // The flag is set before reading, so later calls never reread the store and never
        // overwrite a value set through `setzeStumm`.
        geladen = true
        _nutzerStumm.value = ctx.getSharedPreferences(DuellTonLogik.PREF_DATEI, Context.MODE_PRIVATE)
            .getBoolean(DuellTonLogik.PREF_STUMM, false)
    }

    /** Knopf: Ton an/aus setzen, sofort wirksam und dauerhaft gemerkt. */
    fun setzeStumm(ctx: Context, stumm: Boolean) {
        // The flow is updated first so the UI reacts at once; `apply()` writes in the background.
        _nutzerStumm.value = stumm
        ctx.getSharedPreferences(DuellTonLogik.PREF_DATEI, Context.MODE_PRIVATE).edit()
            .putBoolean(DuellTonLogik.PREF_STUMM, stumm).apply()
    }
}
