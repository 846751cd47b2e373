/*
 * Click action bound to one fixed tab that makes that tab the selected one.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

/** Wählt beim Antippen den Tab aus. */

private class ProfileTabSelectAction(
    private val tab:         String,
    private val selectedTab: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        // Overwrites any previous selection.
        selectedTab.value = tab
    }
}
