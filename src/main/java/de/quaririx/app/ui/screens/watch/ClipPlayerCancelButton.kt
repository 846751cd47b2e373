/*
 * Draws a cancel text button whose only effect is clearing the caller's showDelete flag, which
 * closes the delete prompt.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
internal fun ClipPlayerCancelButton(showDelete: MutableState<Boolean>) {
    // Remembered without keys, so the lambda keeps the first showDelete state object passed in.
    val cancelClicked = remember { { showDelete.value = false } }
    TextButton(
        onClick = cancelClicked,
    ) { Text(stringResource(R.string.common_cancel)) }
}
