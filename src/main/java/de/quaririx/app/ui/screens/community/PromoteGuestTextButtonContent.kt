/*
 * Draws the "Cancel" text button, which closes the promote confirmation by setting promotingGuest
 * to null, with no click guard or lock.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

internal class PromoteGuestTextButtonContent(
    private val promotingGuest: MutableState<GuestInfo?>,
) {

    @Composable
    fun Content() {
        // With no keys, this keeps the holder from the first composition.
        val clear: () -> Unit = remember {
            {
                promotingGuest.value = null
            }
        }
        TextButton(onClick = clear) {
            Text("Cancel")
        }
    }
}
