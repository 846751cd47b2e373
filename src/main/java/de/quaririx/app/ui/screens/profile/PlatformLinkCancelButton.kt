/*
 * Provides a text button that closes the platform-link input by setting the caller's showInput
 * flag to false.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun PlatformLinkCancelButton(showInput: MutableState<Boolean>) {
    // Remembered without keys, so the same handler is reused across recompositions.
    val onClick = remember { { showInput.value = false } }
    TextButton(onClick) { GamingProfileSectionPlatformChipSlot16() }
}
