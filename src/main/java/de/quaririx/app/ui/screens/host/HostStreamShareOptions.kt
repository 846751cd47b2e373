/*
 * Offers two ways to share the running stream, stacked in a column. The filled button swaps the
 * share-choice dialog for the stream invite dialog. The outlined button closes the choice and
 * passes the context and current room id to hostTeilen. Both clear showShareChoice first, so the
 * choice is closed before the next step.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.quaririx.app.streaming.StreamSession

@Composable
internal fun HostStreamShareOptions(
    context: Context,
    streamSession: StreamSession,
    showShareChoice: MutableState<Boolean>,
    showStreamInviteDialog: MutableState<Boolean>
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp), horizontalAlignment = Alignment.Start) {
        Button(
            onClick = {
                showShareChoice.value = false
                showStreamInviteDialog.value = true
            },
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(0),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF))
        ) {
            Text(
                androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.share_signal_dialog_title),
                fontWeight = FontWeight.Bold,
                color = Color.Black
            )
        }
        OutlinedButton(
            onClick = {
                showShareChoice.value = false
                hostTeilen(context, streamSession.currentRoomId)
            },
            modifier = Modifier.fillMaxWidth().height(48.dp),
            shape = RoundedCornerShape(0),
            border = androidx.compose.foundation.BorderStroke(1.dp, Color.White.copy(alpha = 0.35f))
        ) {
            Text(
                androidx.compose.ui.res.stringResource(de.quaririx.app.R.string.share_signal_already_chat_title),
                color = Color(0xFFE0E0E0),
                fontWeight = FontWeight.Bold
            )
        }
    }
}
