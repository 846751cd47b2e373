package de.quaririx.app.ui.screens.profiltyp

import kotlinx.coroutines.flow.FlowCollector

// Wechselt bei gültiger Sitzung nach dem Zurücksetzen des Fehlers zum Ausweis.
class SitzungGueltigCollector(
    private val vm: ProfilTypViewModel,
    private val onDismiss: () -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Emissions for which sitzungGilt is false are ignored; every valid one triggers
        // navigation again.
        if (vm.sitzungGilt(value)) {
            vm.fehlerWeg(); zuAusweis(vm, onDismiss)
        }
    }
}
