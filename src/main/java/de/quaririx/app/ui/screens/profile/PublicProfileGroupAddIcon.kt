/*
 * Shows the Material GroupAdd icon tinted BwAccent, with no content description, so accessibility
 * services treat it as decorative.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.GroupAdd
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.BwAccent

@Composable
private fun PublicProfileGroupAddIcon() {
    Icon(Icons.Filled.GroupAdd, null, tint = BwAccent)
}
