package de.quaririx.app.data.planer

/** Standard-Lebensdauer mit Voreinstellungen. */
data class StandardLebensdauer(val modus: String, val sek: Long?, val voreinstellungen: List<Long>)
