/*
 * Casts its single argument to Int and stores it through one of three setters on the shared int
 * state, chosen by classId; any id above 1 sets the page.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableIntState

// Index setters on one int state; classId picks the one that runs.
class StreamFeedScreenLambda3(val classId: Int, val state: MutableIntState) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        val id = classId
        val indexState = state
        val index = value as Int
        return when (id) {
            0 -> setSelectedBottomNavIndex(indexState, index)
            1 -> setSelectedFeedTab(indexState, index)
            else -> setSelectedPage(indexState, index)
        }
    }
}

private fun setSelectedBottomNavIndex(state: MutableIntState, index: Int) {
    state.intValue = index
}

private fun setSelectedFeedTab(state: MutableIntState, index: Int) {
    state.intValue = index
}

private fun setSelectedPage(state: MutableIntState, index: Int) {
    state.intValue = index
}
