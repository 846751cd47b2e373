/*
 * Shows the caption Bio from a hard-coded literal rather than a string resource, colored bwText2.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun ProfileBioLabel() {
    Text("Bio", color = bwText2)
}
