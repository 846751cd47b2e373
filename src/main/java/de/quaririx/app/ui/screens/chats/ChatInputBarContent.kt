/*
 * Builds the chat input bar as a column of up to three parts: an optional tool rail, an optional
 * quick-emoji row, and a bottom row that holds either the voice recording row or the panel toggles
 * and the text field, followed by a mic or send button. All data comes in through the constructor
 * (current text, flags, voice state and callbacks), so Content only renders it and forwards
 * events. showTools and showEmojis are MutableState owned by the caller, and this code writes them
 * so that opening one panel closes the other. A recording ends through voiceHolder.finish, and its
 * result decides between sending a voice message and showing a hint.
 */
package de.quaririx.app.ui.screens.chats

import java.io.File

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AutoFixHigh
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.Camera
import androidx.compose.material.icons.filled.CameraAlt
import androidx.compose.material.icons.filled.Face
import androidx.compose.material.icons.filled.FlipCameraAndroid
import androidx.compose.material.icons.filled.PhotoLibrary
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.SportsEsports
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.theme.BwAccent
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwGold
import de.quaririx.app.ui.theme.BwSuccess
import de.quaririx.app.ui.theme.BwSurface
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.WbNeonBlue
import kotlin.text.isBlank

/** Emojis der Schnellreihe über der Eingabe, in Anzeigereihenfolge. */
internal val quickEmojis: List<String> =
    listOf("😀", "😂", "😍", "🥰", "😎", "😮", "😢", "🔥", "❤️", "👍", "🙏", "🎉")

/** Eingabezeile, Werkzeugleiste, Emoji-Reihe und Voice für eine aktive Unterhaltung. */
internal class ChatInputBarContent(
    private val onWaveKamera: () -> Unit,
    private val onPickImage: () -> Unit,
    private val onOpenCamera: () -> Unit,
    private val onOpenFrontCamera: () -> Unit,
    private val onOpenEffects: () -> Unit,
    private val onOpenGames: () -> Unit,
    private val onBeam: () -> Unit,
    private val onTextChange: (String) -> Unit,
    private val text: String,
    private val showTools: MutableState<Boolean>,
    private val showEmojis: MutableState<Boolean>,
    private val voiceUi: VoiceUiState,
    private val voiceHolder: VoiceRecorderHolder,
    private val voiceHint: (String) -> Unit,
    private val onSendVoice: (File, Long) -> Unit,
    private val isSending: Boolean,
    private val onPickMedia: () -> Unit,
    private val onSend: () -> Unit,
) {
    // Everything shown is derived from the constructor values when this runs, so a new text or
    // voice state only appears once the caller composes this with the updated values. The union
    // pads each side by the larger of the keyboard and navigation bar insets rather than adding
    // them together.
    @Composable
    fun Content() {
        // Abstand zu Tastatur (IME) und Navigationsleiste zugleich.
        Column(
            modifier = Modifier.windowInsetsPadding(WindowInsets.ime.union(WindowInsets.navigationBars)),
            horizontalAlignment = Alignment.Start,
        ) {
            if (showTools.value) {
                // Actions are shown in list order, and each one calls its callback directly. The
                // first entry uses onWaveKamera, which the camera button in the bottom row also
                // calls. The Frontcam label is a literal, so unlike the other labels it is not
                // looked up through string resources.
                ChatToolRail(
                    actions = listOf(
                        ChatToolAction(
                            Icons.Filled.Camera,
                            stringResource(R.string.dm_wavekamera),
                            Color(0xFF9B5CFF),
                            onWaveKamera,
                        ),
                        ChatToolAction(
                            Icons.Filled.PhotoLibrary,
                            stringResource(R.string.dmchat_tool_gallery),
                            WbNeonBlue,
                            onPickImage,
                        ),
                        ChatToolAction(
                            Icons.Filled.CameraAlt,
                            stringResource(R.string.dmchat_tool_photo),
                            BwAccent,
                            onOpenCamera,
                        ),
                        ChatToolAction(
                            Icons.Filled.FlipCameraAndroid,
                            "Frontcam",
                            BwSuccess,
                            onOpenFrontCamera,
                        ),
                        ChatToolAction(
                            Icons.Filled.AutoFixHigh,
                            stringResource(R.string.dmchat_tool_effect),
                            BwGold,
                            onOpenEffects,
                        ),
                        ChatToolAction(
                            Icons.Filled.SportsEsports,
                            stringResource(R.string.dmchat_tool_games),
                            Color(0xFF7C4DFF),
                            onOpenGames,
                        ),
                        ChatToolAction(
                            Icons.Filled.Bolt,
                            stringResource(R.string.dmchat_tool_beam),
                            Color(0xFFFF5FA2),
                            onBeam,
                        ),
                    ),
                )
            }
            // This row only shows while the tool rail is closed, unless both flags were already
            // true when passed in, because each toggle clears the other flag only when it opens
            // its own panel.
            if (showEmojis.value) {
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(BwSurface)
                        .padding(horizontal = 8.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Items are addressed by index into quickEmojis, so the order of that list is
                    // the order on screen, and no keys are given.
                    items(quickEmojis.size) { index ->
                        val emoji = quickEmojis[index]
                        Text(
                            emoji,
                            fontSize = 22.sp,
                            modifier = Modifier
                                .padding(2.dp)
                                .clickable {
                                    // The tapped emoji is appended to the end of the current text,
                                    // not inserted at the cursor. text is a constructor value
                                    // captured at composition, so a second tap only builds on the
                                    // first if the caller passes in the updated text before then.
                                    onTextChange(text + emoji)
                                },
                        )
                    }
                }
            }
            // Bottom alignment keeps the buttons at the bottom edge while the text field grows to
            // as many as four lines.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 10.dp, vertical = 10.dp),
                verticalAlignment = Alignment.Bottom,
                horizontalArrangement = Arrangement.Start,
            ) {
                // While recording, this row replaces the toggles, the camera button and the text
                // field, and it takes all remaining width through weight(1f).
                if (voiceUi.recording) {
                    // Discarding calls finish with senden = false and ignores its result. The hint
                    // is shown in every case.
                    VoiceRecordingRow(
                        ui = voiceUi,
                        onDiscard = {
                            voiceHolder.finish(voiceUi, senden = false)
                            voiceHint(AppTexte.s(R.string.dmchat_rec_discarded))
                        },
                        onSendLocked = {
                            val r = voiceHolder.finish(voiceUi, senden = true)
                            if (r != null) {
                                // A non-null result of finish is taken as a file and a Long, which
                                // are handed to onSendVoice unchanged.
                                onSendVoice(r.first, r.second)
                            } else {
                                // A null result from finish is reported to the user as a recording
                                // that was too short, and nothing is sent.
                                voiceHint(AppTexte.s(R.string.dmchat_too_short))
                            }
                        },
                        modifier = Modifier
                            .weight(1f)
                            .height(38.dp),
                    )
                } else {
                    // Pressing this once opens the tools and closes the emojis. Pressing it again
                    // closes only the tools and leaves the emoji flag as it is.
                    IconButton(
                        onClick = {
                            showTools.value = !showTools.value
                            if (showTools.value) {
                                showEmojis.value = false
                            }
                        },
                        modifier = Modifier.size(38.dp),
                    ) { Icon(Icons.Filled.Add, null) }
                    // This mirrors the tools toggle: opening the emojis closes the tool rail, and
                    // closing them changes nothing else.
                    IconButton(
                        onClick = {
                            showEmojis.value = !showEmojis.value
                            if (showEmojis.value) {
                                showTools.value = false
                            }
                        },
                        modifier = Modifier.size(38.dp),
                    ) { Icon(Icons.Filled.Face, null) }
                    // This is a shortcut to the same action as the first tool-rail entry, so it
                    // works without opening the rail.
                    IconButton(onClick = onWaveKamera, modifier = Modifier.size(38.dp)) {
                        Icon(Icons.Filled.Camera, null)
                    }
                    // onTextChange gets every edit. The field shows text as it was passed in, so
                    // the caller must store the change and pass it back for typing to show. The
                    // minimum height of 38 dp matches the buttons.
                    BasicTextField(
                        value = text,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = 38.dp)
                            .clip(RoundedCornerShape(19.dp))
                            .background(BwCard)
                            .padding(horizontal = 14.dp, vertical = 10.dp),
                        textStyle = TextStyle(color = BwText, fontSize = DmBlase.text),
                        maxLines = 4,
                        cursorBrush = SolidColor(BwAccent),
                        decorationBox = { innerTextField ->
                            Box(contentAlignment = Alignment.CenterStart) {
                                // The inner field is centered vertically at the start, so a single
                                // line sits in the middle of the 38 dp pill.
                                innerTextField()
                            }
                        },
                    )
                    Spacer(Modifier.width(4.dp))
                    IconButton(
                        onClick = onPickMedia,
                        modifier = Modifier.size(38.dp),
                        enabled = !isSending,
                    ) { Icon(Icons.Filled.Send, null) }
                }
                // The mic shows only when the text is blank, no send is running and the recording
                // is not locked. For example, with text "hi" and isSending false the send button
                // is shown instead. With a locked recording neither button is shown, and sending
                // goes through onSendLocked in the recording row.
                if (text.isBlank() && !isSending && !voiceUi.locked) {
                    // The mic button gets the same voiceUi, voiceHolder, onSendVoice and voiceHint
                    // that the recording row uses. Its enabled flag is fixed at true because the
                    // condition above already excludes the sending case.
                    VoiceMicButton(
                        ui = voiceUi,
                        enabled = true,
                        onSend = onSendVoice,
                        onHint = voiceHint,
                        recorderHolder = voiceHolder,
                    )
                } else if (!voiceUi.recording) {
                    // This button is reached only when not recording, and it is enabled only when
                    // the text has content and no send is running. Its background shows the same
                    // condition: BwAccent when sending is possible, BwCard otherwise. For example,
                    // blank text or isSending set to true gives BwCard and a disabled button.
                    IconButton(
                        onClick = onSend,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .size(38.dp)
                            .clip(CircleShape)
                            .background(if (text.isBlank() || isSending) BwCard else BwAccent),
                        enabled = !isSending && text.isNotBlank(),
                    ) { Icon(Icons.Filled.Send, null) }
                }
            }
        }
    }
}
