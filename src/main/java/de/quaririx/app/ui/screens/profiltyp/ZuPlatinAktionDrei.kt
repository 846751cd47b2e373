/*
 * A no-argument callback that forwards its three stored values to zuPlatin, like ZuPlatinAktion.
 */
package de.quaririx.app.ui.screens.profiltyp

class ZuPlatinAktionDrei(private val onPlatin: () -> Unit, private val vm: ProfilTypViewModel,
                         private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() = zuPlatin(onPlatin, vm, onDismiss)
}
