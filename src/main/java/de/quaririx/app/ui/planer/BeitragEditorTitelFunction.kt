package de.quaririx.app.ui.planer

import kotlin.Unit

/** Reicht den eingegebenen Titel an das ViewModel weiter. */
internal class BeitragEditorTitelFunction(
    private val vm: BeitragEditorViewModel,
) : (String) -> Unit {
    /**
     * Forwards the title unchanged; there is no trimming or length check here.
     */
    override fun invoke(titel: String) {
        vm.titel(titel)
    }
}
