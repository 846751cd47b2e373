/*
 * Hides the duel result 4.5 seconds after being called, unless cancelled first.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.MutableState

internal suspend fun hideDuellResultLater(showDuellResult: MutableState<Boolean>) {
    kotlinx.coroutines.delay(4500)
    showDuellResult.value = false
}
