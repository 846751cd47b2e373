package de.quaririx.app.ui.screens.host

/** Klick-Aktion einer Einladungskarte: übergibt die Einladung an den zugehörigen Handler. */
internal class DuellCoHostKarteAction(
    private val aktion: (DuellCoHostEinladung) -> Unit,
    private val eingeladung: DuellCoHostEinladung,
) : () -> Unit {
    /**
     * Runs the stored handler with the invitation bound at construction.
     */
    override fun invoke() {
        aktion(eingeladung)
    }
}
