/*
 * Draws the emoji button's icon from a MutableState<Boolean> shared with the input bar; reading
 * showEmojis.value inside invoke makes Compose redraw the icon whenever the flag flips.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.EmojiEmotions
import androidx.compose.material.icons.filled.KeyboardAlt
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.WbNeonBlue

// Emoji button icon: a keyboard icon while the emoji row is open, otherwise an emoji icon.
internal class ChatInputBarEmojiIcon(val showEmojis: MutableState<Boolean>) {
   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   operator fun invoke() {
      // One flag picks both icon and tint: true gives the keyboard icon in WbNeonBlue, false the
      // emoji icon in BwText2; the null description leaves the icon unlabeled for screen readers.
      Icon(
         if (showEmojis.value) Icons.Filled.KeyboardAlt else Icons.Filled.EmojiEmotions,
         null,
         Modifier.size(20.dp),
         if (showEmojis.value) WbNeonBlue else BwText2
      )
   }
}
