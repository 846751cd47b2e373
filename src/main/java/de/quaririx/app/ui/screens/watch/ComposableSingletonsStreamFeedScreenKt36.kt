package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Holds one reusable composable that draws the filled person icon, sized to a fixed 16 by 16 dp
 * square.
 */
internal object ComposableSingletonsStreamFeedScreenKt36 {
  /**
   * The null content description leaves the icon without an accessibility label, so screen readers
   * treat it as decorative.
   */
  public val lambda8: @Composable () -> Unit = {
    Icon(Icons.Default.Person, null, Modifier.size(16.dp))
  }
}
