/*
 * Supplies a shared close icon lambda in the secondary text colour; its null content description
 * leaves it unlabelled for accessibility services.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import de.quaririx.app.ui.theme.BwText2

internal object EditProfileCloseIcon {
  internal val content: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = BwText2)
  }
}
