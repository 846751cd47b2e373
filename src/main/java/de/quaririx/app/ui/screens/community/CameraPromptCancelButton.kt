/*
 * Renders a cancel text button that closes the camera prompt by clearing the caller's prompt slot
 * and resetting the direct-join flag.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun CameraPromptCancelButton(
    cameraPromptSlot: MutableState<Int?>,
    cameraPromptDirectJoin: MutableState<Boolean>
) {
    // Both states are reset in the same click, so the prompt slot and direct-join flag are left
    // consistent.
    TextButton(onClick = { cameraPromptSlot.value = null; cameraPromptDirectJoin.value = false }) {
        Text(stringResource(R.string.action_cancel))
    }
}
