/*
 * Picks the send button's icon from the input text. Non-blank text shows a send arrow with the
 * send label and the full text tint; blank text shows a microphone with the voice-message label
 * and the secondary tint.
 */
package de.quaririx.app.ui.screens.community

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2

@Composable
fun TwoPaneSendIcon(input: String) {
  Icon(
    imageVector = if (input.isNotBlank()) Icons.AutoMirrored.Filled.Send else Icons.Filled.Mic,
    contentDescription = stringResource(
      id = if (input.isNotBlank()) {
        R.string.commtwopane_send
      } else {
        R.string.commtwopane_voice_message
      },
    ),
    modifier = Modifier.size(20.dp),
    tint = if (input.isNotBlank()) {
      bwText
    } else {
      bwText2
    },
  )
}
