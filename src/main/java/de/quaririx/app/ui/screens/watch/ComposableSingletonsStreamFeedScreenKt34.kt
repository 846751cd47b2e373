/*
 * Provides a 16 dp checked radio-button icon with no tint, so it takes its content color from its
 * surroundings.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsStreamFeedScreenKt34 {
  /**
   * A null contentDescription makes accessibility services skip the icon, so nearby text must
   * carry its meaning.
   */
  public val liveIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Filled.RadioButtonChecked, contentDescription = null,
        modifier = Modifier.size(16.dp))
  }
}
