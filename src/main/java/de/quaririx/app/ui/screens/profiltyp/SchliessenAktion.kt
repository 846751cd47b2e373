/*
 * Wraps schliessen(vm, onDismiss) as a reusable no-argument function object.
 */
package de.quaririx.app.ui.screens.profiltyp

class SchliessenAktion(private val vm: ProfilTypViewModel, private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = schliessen(vm, onDismiss)
}
