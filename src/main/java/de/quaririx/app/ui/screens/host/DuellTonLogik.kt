package de.quaririx.app.ui.screens.host

import android.media.AudioDeviceInfo
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte

/** Reine Regeln des Duell-Tons; das AudioManager-Messen bleibt bei [DuellTon]. */
object DuellTonLogik {

    /**
     * `laden` and `setzeStumm` both use these keys; renaming either one loses the stored choice.
     */
    const val PREF_DATEI = "quaririx_prefs"
    const val PREF_STUMM = "wb_gegner_stumm"

    /**
     * Darf aus dem Gegner-Deck etwas auf die Ohren gehen? Im Duell entscheidet die
     * „Ton aus"-Wahl, außerhalb nur ohne Kopfhörer.
     */
    fun gegnerHoerbar(imDuell: Boolean, nutzerStumm: Boolean, kopfhoererDa: Boolean = false): Boolean =
        if (!imDuell) !kopfhoererDa else !nutzerStumm

    /** Text des Duell-Knopfs: beschreibt den Ton, nicht den Knopfdruck. */
    fun knopfText(an: Boolean): String =
        if (an) AppTexte.s(R.string.duell_ton_opponent_on) else AppTexte.s(R.string.duell_ton_opponent_off)

    /** Ist unter den Ausgabetypen ein Kopfhörer? */
    fun kopfhoererDa(ausgabeTypen: Collection<Int>): Boolean =
        ausgabeTypen.any { it in KOPFHOERER_TYPEN }

    /**
     * Rückfrage vor dem Rauswurf der Gegner; leere Namen fallen weg, die übrigen
     * stehen mit „@" davor.
     */
    fun rauswurfFrage(gegner: List<String>): String {
        // Blank names are dropped, e.g. ["a", " ", "b"] gives "@a, @b".
        val namen = gegner.filter { it.isNotBlank() }.joinToString(", ") { "@$it" }
        // An empty list or only blank names falls back to the generic partner text.
        val empfaenger = if (namen.isBlank()) AppTexte.s(R.string.duell_ton_your_partner) else namen
        return AppTexte.s(R.string.duell_ton_kick_question, empfaenger)
    }

    /** Zustand nach dem Knopfdruck: der übergebene Zielwert. */
    fun umschalten(an: Boolean): Boolean = an

    /** `AudioDeviceInfo`-Typen, die als Kopfhörer zählen (kabelgebunden, Bluetooth, USB, Hörgerät, BLE). */
    private val KOPFHOERER_TYPEN = setOf(
        AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES,
        AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
        AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_HEARING_AID,
        AudioDeviceInfo.TYPE_BLE_HEADSET,
    )
}
