/*
 * Shows the latest incoming direct message as a banner below the status bar. A single state,
 * nachricht, drives it: the collector sets it, and a timer clears it after 4 seconds. Tapping the
 * banner clears it and passes the sender's username to onUsernameClick, while the close button
 * only clears it.
 */
package de.quaririx.app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.ui.screens.chats.ChatsViewModel
import kotlinx.coroutines.delay

/**
 * Banner for a direct message that arrives while the tabs are showing. Tapping it hands the
 * sender's name to [onUsernameClick]; it closes by itself after a few seconds.
 */
@Composable
fun DmToastOverlay(onUsernameClick: (String) -> Unit, viewModel: ChatsViewModel = hiltViewModel()) {
    var nachricht by remember { mutableStateOf<DMMessage?>(null) }
    // Keyed on viewModel, so collection restarts only for another view model. Messages with a null
    // or blank senderUsername are skipped, and each newer message replaces the one shown.
    LaunchedEffect(viewModel) {
        viewModel.incomingMessages.collect { if (!it.senderUsername.isNullOrBlank()) nachricht = it }
    }
    // Keyed on the message, so a newer message cancels the running delay and gets its own full 4
    // seconds.
    LaunchedEffect(nachricht) {
        if (nachricht != null) {
            delay(4_000)
            nachricht = null
        }
    }
    // Returns with nothing drawn when no message is set. The effects above stay active because
    // they are composed before this return.
    val aktuell = nachricht ?: return
    // The collector lets only non-blank usernames through, so orEmpty just satisfies the nullable
    // type.
    val name = aktuell.senderUsername.orEmpty()
    Box(Modifier.fillMaxWidth().statusBarsPadding().padding(horizontal = 12.dp, vertical = 8.dp)) {
        Surface(
            onClick = {
                nachricht = null
                onUsernameClick(name)
            },
            shape = RoundedCornerShape(14.dp),
            color = Color(0xF21A2236),
            contentColor = Color.White,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Row(Modifier.padding(start = 14.dp, top = 8.dp, bottom = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text(stringResource(R.string.dmtoast_new_message), fontSize = 11.sp, color = Color.White.copy(alpha = 0.7f))
                    // The display name wins over the username; for example, a null display name,
                    // username u1 and content hi give "u1: hi". The text is cut with an ellipsis
                    // after two lines.
                    Text(
                        "${aktuell.senderDisplayName ?: name}: ${aktuell.content}",
                        fontWeight = FontWeight.SemiBold,
                        fontSize = 14.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
                // Only hides the banner; unlike a tap on the surface, it calls nothing.
                TextButton(onClick = { nachricht = null }) { Text(stringResource(R.string.dmtoast_close)) }
            }
        }
    }
}
