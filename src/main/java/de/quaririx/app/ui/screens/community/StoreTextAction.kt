/*
 * Bundles a nullable string state and a text into a no-argument function that returns whatever the
 * chosen handler returns.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.runtime.MutableState

class StoreTextAction(

    private val state: MutableState<String?>,
    private val classId: Int,
    private val text: String,
    ) : () -> Any? {
    /**
     * classId 0 to 3 each pick a named handler; any other value, negative included, reaches
     * putTextIntoState.
     */
    override fun invoke(): Any? = when (classId) {
        0 -> applyTextToState(state, text)
        1 -> applyItemTextToState(state, text)
        2 -> storeTextInState(state, text)
        3 -> writeTextToState(state, text)
        else -> putTextIntoState(state, text)
    }

}

// Each moderation text field stores what was typed in the state it edits.
private fun applyTextToState(state: MutableState<String?>, text: String) { state.value = text }

private fun applyItemTextToState(state: MutableState<String?>, text: String) { state.value = text }

private fun storeTextInState(state: MutableState<String?>, text: String) { state.value = text }

private fun writeTextToState(state: MutableState<String?>, text: String) { state.value = text }

private fun putTextIntoState(state: MutableState<String?>, text: String) { state.value = text }
