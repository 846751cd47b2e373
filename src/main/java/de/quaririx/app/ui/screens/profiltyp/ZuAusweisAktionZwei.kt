/*
 * Same no-argument callback as ZuAusweisAktion; invoking it runs zuAusweis(vm, onDismiss).
 */
package de.quaririx.app.ui.screens.profiltyp

class ZuAusweisAktionZwei(private val vm: ProfilTypViewModel, private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = zuAusweis(vm, onDismiss)
}
