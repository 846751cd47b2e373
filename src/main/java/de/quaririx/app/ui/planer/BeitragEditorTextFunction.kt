package de.quaririx.app.ui.planer

import kotlin.Unit

/** Reicht den eingegebenen Text an das ViewModel weiter. */
internal class BeitragEditorTextFunction(
    private val vm: BeitragEditorViewModel,
) : (String) -> Unit {
    /**
     * Forwards the text unchanged; the 2200 limit is not checked here.
     */
    override fun invoke(text: String) {
        vm.text(text)
    }
}
