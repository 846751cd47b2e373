package de.quaririx.app.streaming

/**
 * Zustand eines laufenden Duett-Streams: Kennung, Partner, Layout,
 * eigene Position und Veranstalter.
 */
data class LaufendesDuett(
    val duetId: String,
    val partner: List<DuettMitglied>,
    /** Leer-String als Standardwert. */
    val layout: String = "",
    val eigenePosition: Int = 0,
    /** Username des Veranstalters, leer wenn unbekannt. */
    val initiatorUsername: String = "",
)
