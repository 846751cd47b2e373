package de.quaririx.app.ui.components.wellemachen

/** Ein angezeigter Hinweis mit eigener id. */
data class WelleHinweisAnzeige(
    val id: Long,
    val hinweis: WelleMachenHinweis,
)
