/*
 * Builds the chat input bar as one row holding an image-picker button, a text field and a send
 * button. The caller owns the text and receives each edit through onInputChange. The send button
 * forwards to onSend only when the text is not blank.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText

@Composable
fun TwoPaneChatInput(
  onPickImage: () -> Unit,
  input: String,
  onInputChange: (String) -> Unit,
  onSend: () -> Unit,
) {
  // imePadding and navigationBarsPadding lift the row above the on-screen keyboard and the system
  // navigation bar, so it stays visible while typing.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 8.dp, vertical = 8.dp)
      .imePadding()
      .navigationBarsPadding(),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    IconButton(onClick = onPickImage, modifier = Modifier.size(36.dp)) {
      CommunityTwoPaneScreenSingletons.photoIcon()
    }

    // weight(1f) lets the field take whatever width the two 36 dp buttons and the 4 dp spacer
    // leave.
    TextField(
      value = input,
      onValueChange = onInputChange,
      modifier = Modifier
        .weight(1f)
        .height(48.dp),
      textStyle = TextStyle(fontSize = 14.sp),
      placeholder = {
        CommunityTwoPaneScreenSingletons.messageHint()
      },
      maxLines = 4,
      colors = TextFieldDefaults.colors(
        focusedTextColor = bwText,
        unfocusedTextColor = bwText,
        focusedContainerColor = bwSurface,
        unfocusedContainerColor = bwSurface,
        cursorColor = bwAccent,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
      ),
      shape = RoundedCornerShape(20.dp),
    )

    Spacer(Modifier.width(4.dp))

    // Shadows the onSend parameter with a guarded wrapper. It is remembered on input and onSend,
    // so the lambda is rebuilt only when either of them changes.
    val onSend = remember(input, onSend) {
      {
        // Blank or whitespace-only text, such as "  ", is ignored, so tapping the button with
        // nothing typed does nothing.
        if (input.isNotBlank()) {
          onSend()
        }
      }
    }
    // The accent background appears only when there is text to send; otherwise the circle is
    // transparent.
    IconButton(
      onClick = onSend,
      modifier = Modifier
        .size(36.dp)
        .clip(CircleShape)
        .background(if (input.isNotBlank()) bwAccent else Color.Transparent),
    ) {
      TwoPaneSendIcon(input)
    }
  }
}
