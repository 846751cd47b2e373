/*
 * Provides the confirm action for linking a platform: it hands the typed name to onLink, then
 * hides the input.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

@Composable
fun PlatformLinkConfirmButton(
    onLink: (String) -> Unit,
    inputName: MutableState<String>,
    showInput: MutableState<Boolean>,
) {
    // Rebuilt only when onLink changes; inputName is read at click time, so the current text is
    // passed.
    val onClick = remember(onLink) { { onLink(inputName.value); showInput.value = false } }
    // Blank text such as "" or "   " disables it, so this action cannot send a whitespace-only
    // name.
    val enabled = !inputName.value.isBlank()
    AktionsKnopf(
        onClick = onClick,
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(containerColor = GamingAccent),
    ) { GamingProfileSectionPlatformChipSlot15() }
}
