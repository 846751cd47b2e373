package de.quaririx.app.ui.screens.host

/** Ergebnis von „Alle Follower einladen" (siehe [FollowerEinladenLogik.leseAlleErgebnis]). */
sealed class FollowerAlleErgebnis {
    data class Ok(val eingeladen: Int, val uebersprungen: Int) : FollowerAlleErgebnis()
    /** Nur ohne laufenden Stream. */
    data object NichtLive : FollowerAlleErgebnis()
    /** Zu früh erneut; [minuten] bis zum nächsten Versuch, falls bekannt. */
    data class ZuFrueh(val minuten: Int?) : FollowerAlleErgebnis()
    /** Der Server kennt „Alle einladen" noch nicht. */
    data object FehltNoch : FollowerAlleErgebnis()
    data class Fehler(val status: Int, val meldung: String?) : FollowerAlleErgebnis()
}
