/*
 * Stores onPlatin, vm and onDismiss; each invocation passes all three to zuPlatin.
 */
package de.quaririx.app.ui.screens.profiltyp

class ZuPlatinAktion(private val onPlatin: () -> Unit, private val vm: ProfilTypViewModel,
                     private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = zuPlatin(onPlatin, vm, onDismiss)
}
