/*
 * Renders the confirm button for a new topic; a click passes the current values of the shared
 * title and text states to vm.themaAnlegen.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight
import de.quaririx.app.ui.theme.wbNeonBlue

// Button zum Anlegen eines Themas
internal class ForumKanalCreateButton(
    private val vm: ForumViewModel,
    private val titel: MutableState<String>,
    private val text: MutableState<String>,
    private val state: State<ForumUiState>,
) {
    @Composable
    operator fun invoke() {
        // Enabled only while the title holds a non-whitespace character and no send is in
        // progress; the text may be empty, but a title of "  " disables the button.
        TextButton(
                    onClick = {
                        vm.themaAnlegen(titel.value, text.value)
                    },
                    enabled = titel.value.isNotBlank() && !state.value.sendet,
                ) {
                    Text("Thema anlegen", color = wbNeonBlue, fontWeight = FontWeight.Bold)
                }
    }
}
