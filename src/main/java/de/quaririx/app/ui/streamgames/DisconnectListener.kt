/*
 * Sets the shared connected flag to false and resets nothing else.
 */
package de.quaririx.app.ui.streamgames

import androidx.compose.runtime.MutableState

internal fun disconnectListener(connectedState: MutableState<Boolean>) {
    connectedState.value = false
}
