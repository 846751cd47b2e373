package de.quaririx.app.ui.screens.chats

import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Block
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwCard
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.bwSurface
import de.quaririx.app.ui.theme.bwText2

@Composable
internal fun BlockedInputBar(
    ichBlockiere: Boolean,
    username: String,
    busy: Boolean,
    onUnblock: () -> Unit
) {
    Surface(color = bwCard, shadowElevation = 8.dp) {
        // navigationBarsPadding keeps the row above the system navigation bar.
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description because the text beside it states the block.
            Icon(Icons.Filled.Block, null, Modifier.size(18.dp), tint = bwDanger)
            Spacer(Modifier.width(8.dp))
            // weight(1f) lets the text take the leftover width, which pushes the button to the end
            // of the row despite Arrangement.Start.
            Text(
                if (ichBlockiere) stringResource(R.string.dmchat_you_blocked, username)
                else stringResource(R.string.dmchat_cant_message, username),
                modifier = Modifier.weight(1f), color = bwText2, fontSize = 13.sp
            )
            // Only the blocking side can lift the block
            if (ichBlockiere) {
                // Taps are ignored while busy is true, so onUnblock cannot fire again until the
                // caller clears busy.
                TextButton(onClick = onUnblock, enabled = !busy) {
                    Text("Entblocken", color = bwAccent, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

@Composable
internal fun ChatInputBar(
    ta: String,
    onInput: (String) -> Unit,
    onSend: () -> Unit,
    onOpenStickerPicker: () -> Unit,
    onOpenGifPicker: () -> Unit,
    onShowDocumentPicker: () -> Unit,
    onShowContactPicker: () -> Unit,
    onOpenDocumentPicker: () -> Unit,
    onOpenContactPicker: () -> Unit,
    onDismissDocumentPicker: () -> Unit,
    onDismissContactPicker: () -> Unit,
    onSendVoice: (String, String) -> Unit,
    voiceEnabled: Boolean
) {
    // These remembered values survive recomposition but are reset when the bar leaves the
    // composition.
    val isRecording = remember { mutableStateOf(false) }
    val isPreview = remember { mutableStateOf(false) }
    val voiceState = remember { VoiceUiState() }
    val recorder = remember { VoiceRecorderHolder() }
    val context = LocalContext.current
    // Keyed on context, so the lambda is rebuilt only when the context changes and never captures
    // an outdated one.
    val showToast = remember(context) {
        { msg: String -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
    // VoiceSession receives the same voiceState and recorder instances as ChatInputBarContent, so
    // both act on one shared recording state.
    VoiceSession(
        state = voiceState,
        recorderHolder = recorder,
        onSend = onSendVoice,
        showToast = showToast
    )
    Surface(color = bwSurface, shadowElevation = 8.dp) {
        ChatInputBarContent(
            ta = ta,
            onInput = onInput,
            onSend = onSend,
            onOpenStickerPicker = onOpenStickerPicker,
            onOpenGifPicker = onOpenGifPicker,
            onShowDocumentPicker = onShowDocumentPicker,
            onShowContactPicker = onShowContactPicker,
            onOpenDocumentPicker = onOpenDocumentPicker,
            onOpenContactPicker = onOpenContactPicker,
            onDismissDocumentPicker = onDismissDocumentPicker,
            onDismissContactPicker = onDismissContactPicker,
            onSendVoice = onSendVoice,
            isRecording = isRecording,
            isPreview = isPreview,
            voiceState = voiceState,
            recorder = recorder,
            showToast = showToast,
            voiceEnabled = voiceEnabled
        )
    }
}

@Composable
internal fun ChatToolRail(actions: List<ChatToolAction>) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF0B1630))
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        // Items are keyed by position only, so reordering actions rebinds each slot to whatever
        // action now sits at that index.
        items(actions.size) { index ->
            val action = actions[index]
            // clip comes before background and clickable, so both the black fill and the touch
            // ripple stay inside the 39 dp circle.
            Box(
                modifier = Modifier
                    .size(39.dp)
                    .clip(CircleShape)
                    .background(Color.Black)
                    .clickable(onClick = action.onClick),
                contentAlignment = Alignment.Center
            ) {
                Icon(action.icon, action.description, Modifier.size(20.dp), tint = action.tint)
            }
        }
    }
}
