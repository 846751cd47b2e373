/*
 * Shows the localized parent email label as one plain Text with default styling.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
fun ParentalControlParentEmailContent() {
    Text(stringResource(R.string.parentalctl_parent_email))
}
