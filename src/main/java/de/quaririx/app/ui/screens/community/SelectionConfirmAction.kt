/*
 * Bundles a selection callback and three states into a no-argument function that forwards all four
 * to one of three handlers picked by classId.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

class SelectionConfirmAction(
    private val onSelect: (Any?) -> Unit,
    private val state1: MutableState<Any?>,
    private val state2: MutableState<Any?>,
    private val state3: MutableState<Any?>,
    private val classId: Int,
) : () -> Any? {
    /**
     * Any classId other than 0 or 1 goes to submitSelection.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> confirmSelection(onSelect, state1, state2, state3)
        1 -> confirmBottomActionBarSelection(onSelect, state1, state2, state3)
        else -> submitSelection(onSelect, state1, state2, state3)
    }

}
