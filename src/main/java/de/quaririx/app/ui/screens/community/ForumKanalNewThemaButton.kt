/*
 * Renders the cancel button of the new-topic form, which calls vm.neuesThemaZeigen(false).
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import de.quaririx.app.ui.theme.wbNeonBlue

// Blendet die Eingabe für ein neues Thema aus
internal class ForumKanalNewThemaButton(
    private val vm: ForumViewModel,
    private val state: State<ForumUiState>,
) {
    @Composable
    operator fun invoke() {
        // Disabled while sendet is true, so this button cannot close the form during a pending
        // send.
        TextButton(
                    onClick = { vm.neuesThemaZeigen(false) },
                    enabled = !state.value.sendet,
                ) {
                    Text("Abbrechen", color = wbNeonBlue)
                }
    }
}
