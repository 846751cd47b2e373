package de.quaririx.app.ui.components.herzleiste

/**
 * Ob ein Start-Snapshot übernommen wurde, samt der daraus folgenden Effekte.
 */
data class HerzleisteStartErgebnis(
    val uebernommen: Boolean,
    val effekte: List<HerzleisteEffekt>,
)
