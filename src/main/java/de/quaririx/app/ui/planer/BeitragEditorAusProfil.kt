/*
 * A callable object that passes the bound profile content to ausProfil each time it is invoked.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.ProfilInhalt

class BeitragEditorAusProfil(
    private val vm: BeitragEditorViewModel,
    private val profil: ProfilInhalt
) : () -> Unit {
    override fun invoke() {
        vm.ausProfil(profil)
    }
}
