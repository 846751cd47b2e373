/*
 * Shows a string resource as plain text, resolved for the current configuration; it is usable only
 * within this file.
 */
package de.quaririx.app.ui.planer

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
private fun ResourceLabel(resId: Int) {
    Text(stringResource(resId))
}
