/*
 * Stores the tapped candidate's username in shared state, which enables the raid confirm button.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

private class RaidTargetSelectionAction(
    private val target: RaidTargetChoice,
    private val selectedUsername: MutableState<String>,
) : () -> Unit {

    override fun invoke() {
        selectedUsername.value = target.username
    }
}
