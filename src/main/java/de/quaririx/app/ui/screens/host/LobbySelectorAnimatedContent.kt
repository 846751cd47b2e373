/*
 * Renders one row with a name text field and a square icon button, drawn as content inside
 * AnimatedVisibility through an extension invoke on AnimatedVisibilityScope. The typed name and
 * the chosen lobby id live in MutableState objects supplied by the caller, so edits survive
 * recomposition and are read back only when an invite is sent. The keyboard Send action and the
 * button click run the same check: a blank name does nothing, otherwise the trimmed name and the
 * current selectedLobby value go to onDirectInvite.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PersonSearch
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp

import de.quaririx.app.R

// Eingabezeile für direkte Einladungen, angezeigt im AnimatedVisibility-Bereich von LobbySelector.
internal class LobbySelectorAnimatedContent(
    private val activeLobby: BattleLobbyDef,
    private val onDirectInvite: (String, String) -> Unit,
    private val directUsername: MutableState<String>,
    private val selectedLobby: MutableState<String>
) {
    /**
     * Declared as an operator extension so the caller can invoke the instance directly inside
     * AnimatedVisibility's content lambda; the body never uses the scope receiver.
     */
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        Row(Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment     = Alignment.CenterVertically) {
            // Weight 1f gives the field all the width left after the fixed 48 dp button and the 8
            // dp gap, and the focused border takes the active lobby's colour.
            OutlinedTextField(
                value          = directUsername.value,
                onValueChange  = { directUsername.value = it },
                placeholder    = { Text("Spieler-Name…", color = Color.Gray) },
                modifier       = Modifier.weight(1f),
                singleLine     = true,
                shape          = RoundedCornerShape(10.dp),
                colors         = OutlinedTextFieldDefaults.colors(
                    focusedTextColor     = Color.White, unfocusedTextColor = Color.White,
                    focusedBorderColor   = activeLobby.color,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.2f)),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
                keyboardActions = KeyboardActions(onSend = {
                    if (directUsername.value.isNotBlank()) onDirectInvite(directUsername.value.trim(), selectedLobby.value)
                })
            )
            // Repeats the Send check so a tap behaves like the keyboard key: input "  Max "
            // invites "Max", while "   " sends nothing.
            IconButton(
                onClick  = { if (directUsername.value.isNotBlank()) onDirectInvite(directUsername.value.trim(), selectedLobby.value) },
                modifier = Modifier.size(48.dp).background(
                    activeLobby.color.copy(alpha = 0.15f),
                    RoundedCornerShape(10.dp)
                )
            ) {
                // The content description comes from a string resource for accessibility, while
                // the placeholder text above is a fixed literal.
                Icon(Icons.Default.PersonSearch, stringResource(R.string.server_lobbies_btn_search),
                    tint = Color.White)
            }
        }
    }
}
