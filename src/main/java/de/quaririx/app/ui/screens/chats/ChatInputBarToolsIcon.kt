/*
 * Draws the tools button's icon from a MutableState<Boolean> shared with the input bar; reading
 * showTools.value inside invoke makes Compose redraw the icon whenever the flag flips.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AddCircleOutline
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.WbNeonBlue

// Tools button icon: a close icon while the tools row is open, otherwise an add icon.
internal class ChatInputBarToolsIcon(val showTools: MutableState<Boolean>) {
   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   operator fun invoke() {
      // One flag picks both icon and tint: true gives the close icon in WbNeonBlue, false the add
      // icon in BwText2; the description stays "Tools" in both states.
      Icon(
         if (showTools.value) Icons.Filled.Close else Icons.Filled.AddCircleOutline,
         "Tools",
         Modifier.size(20.dp),
         if (showTools.value) WbNeonBlue else BwText2
      )
   }
}
