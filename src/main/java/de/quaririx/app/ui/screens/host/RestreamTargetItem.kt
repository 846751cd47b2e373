package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.streaming.StreamSession
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText
import de.quaririx.app.ui.theme.bwText2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun LazyItemScope.RestreamTargetItem(
    targets: SnapshotStateList<RestreamTarget>,
    index: Int,
    scope: CoroutineScope,
    viewModel: HostAdminPanelViewModel,
    session: StreamSession,
    statusMsg: MutableState<String>
) {
    // index must be within targets.
    val target = targets[index]
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(bwSurface)
            .padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier) {
            Icon(target.icon, null, tint = bwAccent, modifier = Modifier.size(22.dp))
            Spacer(Modifier.width(10.dp))
            Text(target.name, color = bwText, fontSize = 14.sp, modifier = Modifier.weight(1f))
            // Entries are immutable, so toggling replaces the list entry; the save then reads the
            // replaced entry, so it carries the new active flag.
            Switch(
                checked = target.active,
                onCheckedChange = { checked ->
                    targets[index] = target.copy(active = checked)
                    restreamTabSaveTarget(scope, viewModel, statusMsg, targets[index])
                    scope.launch {
                        // Enabling while not streaming only saves the flag, and the relay starts
                        // only if a stream is already live. Disabling always calls restreamRemove,
                        // streaming or not.
                        if (checked && session.isStreaming) {
                            // target was captured before the toggle; only active differs, so id,
                            // URL and key match the saved entry.
                            session.restreamAdd(target.id, target.rtmpUrl, target.streamKey)
                        } else if (!checked) {
                            session.restreamRemove(target.id)
                        }
                    }
                },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = bwAccent,
                    checkedTrackColor = bwAccent.copy(alpha = 0.3f),
                    uncheckedThumbColor = bwText2,
                    uncheckedTrackColor = bwSurface
                )
            )
        }

        // Field edits only replace the list entry; nothing is saved until the button below is
        // pressed.
        AdminField(label = "RTMP URL", value = target.rtmpUrl, onValueChange = { targets[index] = target.copy(rtmpUrl = it) })
        // Masking is visual only; the key is stored and saved exactly as typed.
        AdminField(label = "Stream-Key", value = target.streamKey, onValueChange = { targets[index] = target.copy(streamKey = it) }, visualTransformation = PasswordVisualTransformation())

        // Saves whatever targets[index] holds at click time, including unsaved URL and key edits.
        OutlinedButton(
            onClick = { restreamTabSaveTarget(scope, viewModel, statusMsg, targets[index]) },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = bwAccent),
            border = BorderStroke(1.dp, AdminInputBorder)
        ) { }
    }
}
