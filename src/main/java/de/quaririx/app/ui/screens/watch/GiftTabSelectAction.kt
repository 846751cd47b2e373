package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.MutableState

// Makes the given tab's collection the active one.
internal class GiftTabSelectAction(
    private val tab: Pair<String, String>,
    private val activeCollection: MutableState<String>
) : () -> Unit {

    override fun invoke() {
        // Only the first value is stored; selection elsewhere compares against it.
        activeCollection.value = tab.first
    }
}
