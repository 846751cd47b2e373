/*
 * Renders one quick-emoji entry of a lazy list, chosen by index; a tap hands onTextChange the
 * stored text with that emoji appended.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposableTarget
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp

// One quick-emoji entry; tapping it appends the emoji to the current input text.
internal class ChatInputBarEmojiItem(val onTextChange: (String) -> Unit, val text: String) {
   @Composable
   @ComposableTarget(
      applier = "androidx.compose.ui.UiComposable"
   )
   /**
    * index must be a valid position in quickEmojis; e.g. with text "Hi", a tap on index 0 sends
    * "Hi" followed by quickEmojis[0].
    */
   operator fun invoke(scope: LazyItemScope, index: Int) {
      Text(
         quickEmojis[index],
         modifier = Modifier.clickable { onTextChange(text + quickEmojis[index]) },
         fontSize = 21.sp
      )
   }
}
