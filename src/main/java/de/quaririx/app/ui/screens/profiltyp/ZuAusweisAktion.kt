/*
 * Holds vm and onDismiss so that each call runs zuAusweis with them.
 */
package de.quaririx.app.ui.screens.profiltyp

class ZuAusweisAktion(private val vm: ProfilTypViewModel, private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = zuAusweis(vm, onDismiss)
}
