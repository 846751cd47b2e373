package de.quaririx.app.ui.screens.watch

/**
 * Die Feed-Tabs; [apiValue] ist der Wert, unter dem der Tab bei der API geführt wird.
 */
enum class OrbitTab(
    val apiValue: String,
    @androidx.annotation.StringRes private val labelRes: Int,
) {
    /**
     * fromApiValue matches these strings exactly and case-sensitively, so changing one sends old
     * API values to Orbit.
     */
    Orbit(apiValue = "orbit", labelRes = de.quaririx.app.R.string.sfeedvm_tab_your_orbit),
    Following(apiValue = "following", labelRes = de.quaririx.app.R.string.sfeedvm_tab_following),
    Games(apiValue = "games", labelRes = de.quaririx.app.R.string.sfeedvm_tab_games),
    Universe(apiValue = "universe", labelRes = de.quaririx.app.R.string.sfeedvm_tab_universe),
    Live(apiValue = "live", labelRes = de.quaririx.app.R.string.sfeedvm_tab_live),
    ;

    /** Wird bei jedem Zugriff neu aus den Ressourcen aufgelöst. */
    val label: String get() = de.quaririx.app.i18n.AppTexte.s(labelRes)

    companion object {
        /** Unbekannte Werte fallen auf [Orbit] zurück. */
        fun fromApiValue(value: String?): OrbitTab = values().firstOrNull { it.apiValue == value } ?: Orbit
    }
}
