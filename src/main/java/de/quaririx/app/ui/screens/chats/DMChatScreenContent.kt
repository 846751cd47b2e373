/*
 * Renders the body of a direct-message chat: an optional background image with a dark scrim, then
 * a column that shows a spinner, an error with a retry button, or the message list. The caller
 * owns all state: uiState drives which of the three branches shows, and the two MutableState
 * parameters carry the message picked for actions and the video to open. Inside the list, each
 * message row handles its own swipe offset, avatar, bubble and reactions, followed by Sendung
 * items and a read marker. A typing indicator sits below the list.
 */
package de.quaririx.app.ui.screens.chats

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SmartToy
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.kamera.Sendung
import de.quaririx.app.data.model.ChatEinstellungen
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.Kosmetik
import de.quaririx.app.editor.EditorKatalog
import de.quaririx.app.ui.editor.render.EbenenZeichner
import de.quaririx.app.ui.theme.bwAccent
import de.quaririx.app.ui.theme.bwDanger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

/**
 * Reaction toggles are sent through erw, Sendung mentions go to erw.eigenerSlashBefehl, and only
 * the retry button calls viewModel.loadMessages.
 */
@Composable
private fun DMChatScreenContent(
    paddingValues: PaddingValues,
    uiState: DMChatUiState,
    listState: LazyListState,
    viewModel: DMChatViewModel,
    username: String,
    isVelaChat: Boolean,
    erw: DmErweiterungViewModel,
    reaktionsUeberlagerung: Map<Int, List<DmReaktion>>,
    meineLeuchtfarbe: Long,
    einstellungen: ChatEinstellungen,
    katalog: EditorKatalog,
    eigeneKosmetik: Kosmetik,
    partnerKosmetik: Kosmetik,
    civFarben: Map<String, Long>,
    reaktionenAn: Boolean,
    sendungen: List<Sendung>,
    coroutineScope: CoroutineScope,
    aktionenFuer: MutableState<DMMessage?>,
    videoOffen: MutableState<String?>
) {
    // A URL stored on the chosen background wins; otherwise the background's id is looked up in
    // the catalog. The result is null when no background is chosen or the catalog has no entry for
    // it, and then no image is drawn.
    val hintergrundUrl = einstellungen.hintergrund?.let { it.url ?: katalog.hintergrund(it.id)?.bild }
    // Both bubble colours stay null when the catalog has no bubble for the setting, and
    // DMChatMessageBubble then receives null for each.
    val blase = katalog.blase(einstellungen.blase)
    // EbenenZeichner.farbe turns the bubble's own-side value into an Int colour, using the second
    // argument as the fallback.
    val eigeneBlase = blase?.let { Color(EbenenZeichner.farbe(it.ich, 0xFF000000.toInt())) }
    val fremdeBlase = blase?.let { Color(EbenenZeichner.farbe(it.andere, 0xFF000000.toInt())) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
    ) {
        if (hintergrundUrl != null) {
            AsyncImage(
                model = hintergrundUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // This translucent black layer is drawn over the image so the messages stay readable;
            // it is only added when an image is present.
            Box(
                Modifier
                    .fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.35f))
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spinner replaces the list only while nothing is loaded yet, so a reload with
        // messages already present keeps the list on screen.
        if (uiState.isLoading && uiState.messages.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = bwAccent)
            }
        } else if (uiState.error != null && uiState.messages.isEmpty()) {
            // An error also hides the list only when there are no messages to show.
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = uiState.error ?: stringResource(R.string.dmchat_error),
                        color = bwDanger,
                        fontSize = 14.sp
                    )
                    Spacer(Modifier.height(8.dp))
                    // Retry re-runs the view model's message load, which updates uiState and lets
                    // the branches above be chosen again.
                    TextButton(onClick = { viewModel.loadMessages() }) {
                        Text(stringResource(R.string.dmchat_retry), color = bwAccent)
                    }
                }
            }
        } else {
            // weight(1f) makes the list take the column's remaining height, which leaves room
            // below it for the typing indicator.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                val messages = uiState.messages
                // Compose requires unique item keys, so two messages with the same id, sender and
                // creation time would collide here.
                items(
                    messages,
                    key = { m -> "${m.id}-${m.senderId}-${m.createdAt}" }
                ) { msg ->
                    val isMine = msg.senderId == username

                    // Keyed on msg.id, so a reused slot showing another message starts unswiped.
                    var swipeOffset by remember(msg.id) { mutableFloatStateOf(0f) }
                    val antwortenLabel = stringResource(R.string.dmchat_swipe_to_reply)

                    // Own messages can only slide left and partner messages only right, each at
                    // most 150. For example, an offset of -140 plus a drag of -30 gives -170,
                    // which is clamped to -150.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .offset { IntOffset(swipeOffset.roundToInt(), 0) }
                            .draggableHorizontal { delta ->
                                swipeOffset = if (isMine) {
                                    (swipeOffset + delta).coerceIn(-150f, 0f)
                                } else {
                                    (swipeOffset + delta).coerceIn(0f, 150f)
                                }
                            }
                            .semantics { contentDescription = "$antwortenLabel ${msg.id}" },
                        horizontalArrangement = if (isMine) Arrangement.End else Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // The avatar appears only beside the partner's messages. The robot icon is
                        // the fallback in the Vela chat, and the person icon elsewhere.
                        if (!isMine) {
                            Column(Modifier.padding(end = 4.dp)) {
                                AvatarCoilBox(
                                    avatar = kosmetikAvatar(partnerKosmetik, uiState.chatPartner?.avatar),
                                    viewModel = viewModel,
                                    modifier = Modifier.size(28.dp),
                                    innerModifier = Modifier.size(20.dp),
                                    fontSize = 10.sp,
                                    fallbackIcon = if (isVelaChat) Icons.Default.SmartToy else Icons.Default.Person
                                )
                            }
                        }
                        // The bubble snaps the row back through onSwipeReset. It writes the chosen
                        // message or video into caller-owned state, and the caller reacts to that
                        // state.
                        DMChatMessageBubble(
                            msg = msg,
                            isMine = isMine,
                            isVelaChat = isVelaChat,
                            onSwipeReset = { swipeOffset = 0f },
                            onAktionen = { aktionenFuer.value = msg },
                            onVideoOeffnen = { videoOffen.value = it },
                            kosmetik = if (isMine) eigeneKosmetik else partnerKosmetik,
                            civFarben = civFarben,
                            leuchtfarbe = meineLeuchtfarbe,
                            eigeneBlase = eigeneBlase,
                            fremdeBlase = fremdeBlase
                        )
                    }
                    // einsetzen depends on whether the user already has the reaction rid being
                    // toggled, so another reaction of theirs doesn't turn an addition into a removal.
                    val reaktionen = reaktionsUeberlagerung[msg.id] ?: emptyList()
                    // reaktionsUeberlagerung is keyed by message id. A missing entry means an
                    // empty list, which shows nothing, just like reactions being switched off.
                    if (reaktionenAn && reaktionen.isNotEmpty()) {
                        DmMsgReactions(
                            reactions = reaktionen,
                            onToggle = { rid ->
                                val hatte = reaktionen.any { it.ich && it.emoji == rid }
                                erw.reagiereDm(
                                    msgId = msg.id,
                                    reaktionsId = rid,
                                    einsetzen = !hatte,
                                    peer = uiState.chatPartner?.username
                                )
                            },
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp)
                        )
                    }
                    // Identity comparison picks only the last row to host the effect. Keying it on
                    // messages.size re-runs the scroll to the end whenever the count changes. An
                    // empty list never reaches this, because no rows are composed.
                    if (msg === messages.last()) {
                        LaunchedEffect(messages.size) {
                            coroutineScope.launch {
                                listState.animateScrollToItem(messages.lastIndex)
                            }
                        }
                    }
                }
                // Sendung items follow all messages. Their keys carry a prefix to keep them apart
                // from message keys.
                items(sendungen, key = { "sendung-${it.id}" }) { sendung ->
                    SendungItem(
                        sendung,
                        erwaehnt = { say -> erw.eigenerSlashBefehl(say) }
                    )
                }
                // The read marker is always the final list item, and it is left out when there are
                // no messages it could refer to.
                if (uiState.partnerHatGelesen && uiState.messages.isNotEmpty()) {
                    item(key = "wb-gelesen") { WbGelesenMarker() }
                }
            }
            // The indicator shows whenever uiState names a typing user.
            if (uiState.typingUser != null) {
                TypingIndicator(modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
            }
        }
    }
    }
}
