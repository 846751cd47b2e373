/*
 * A callable object that passes the bound Beitrag to entwurfOeffnen each time it is invoked.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.Beitrag

class BeitragEditorEntwurfOeffnen(
    private val vm: BeitragEditorViewModel,
    private val beitrag: Beitrag
) : () -> Unit {
    override fun invoke() {
        vm.entwurfOeffnen(beitrag)
    }
}
