/*
 * Click handler bound to one entry; invoking it asks the view model to duplicate that entry.
 */
package de.quaririx.app.ui.planer

import de.quaririx.app.data.planer.ArchivEintrag

private class DuplizierenClick(
    private val vm: PlanerArchivViewModel,
    private val eintrag: ArchivEintrag,
) : () -> Unit  {

    override fun invoke() {
        vm.duplizieren(eintrag)
    }
}
