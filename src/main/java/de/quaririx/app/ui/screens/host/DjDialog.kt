package de.quaririx.app.ui.screens.host

/** Dialog-Auswahl des DJ-Modus als geschlossener Zustandsautomat. */
sealed interface DjDialog {
    /** DJ-Modus braucht Premium+. */
    data object PremiumPlusFehlt : DjDialog

    /** "Aufzeichnen" mit gewählter Tagesanzahl. */
    data class Aufzeichnen(val tage: Int) : DjDialog
}
