/*
 * Renders a direct-message chat in Jetpack Compose and provides the helpers that turn picked or
 * captured images into multipart upload parts. DMChatScreen collects state from three Hilt view
 * models: the chat itself, the extension model (reactions, replies, outgoing beams, settings) and
 * the deep-space model (double star, colors). From that state it fills a LazyColumn of
 * MessageBubble items and opens sheets, dialogs and the camera flow through boolean or nullable
 * state holders. Activity-result launchers pass gallery and camera results to the view model.
 * Image uploads go through dmBildTeil or toDmImagePart, which either stream the Uri content or
 * decode, shrink and re-encode it as JPEG.
 */
package de.quaririx.app.ui.screens.chats

import android.widget.Toast
import java.io.File
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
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
import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Create
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.input.pointer.pointerInput
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.data.model.DMGameInvite
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion
import de.quaririx.app.data.tiefraum.Kosmetik
import de.quaririx.app.data.tiefraum.KosmetikSpeicher
import de.quaririx.app.ui.chats.einstellungen.ChatEinstellungenScreen
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.kamera.EditorStart
import de.quaririx.app.ui.kamera.KameraViewModel
import de.quaririx.app.ui.kamera.KameraZiel
import de.quaririx.app.ui.kamera.KontaktAuswahlBlatt
import de.quaririx.app.ui.kamera.WaveKameraFlow
import de.quaririx.app.ui.streamgames.NativeStreamGameOverlay
import de.quaririx.app.ui.theme.BwBackground
import de.quaririx.app.ui.theme.BwCard
import de.quaririx.app.ui.theme.BwText
import de.quaririx.app.ui.theme.BwText2
import de.quaririx.app.ui.theme.Tiefraum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.CompositionLocalProvider
import de.quaririx.app.ui.components.tiefraum.sternenstaub
import de.quaririx.app.ui.share.TeilenErkennung
import de.quaririx.app.ui.theme.bewegungReduziert
import de.quaririx.app.ui.theme.bwText
import android.content.ContentResolver
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import java.io.IOException
import java.io.InputStream
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import android.graphics.Bitmap
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import de.quaririx.app.i18n.AppTexte
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Videocam
import de.quaririx.app.ui.theme.bwSuccess
import de.quaririx.app.ui.theme.wbNeonBlue

/**
 * Takes the place of the input row while the chat is blocked. It shows a block icon, a text that
 * depends on which side blocked, and an unblock button.
 */
@Composable
internal fun BlockedInputBar(
    ichBlockiere: Boolean,
    username: String,
    busy: Boolean,
    onUnblock: () -> Unit
) {
    Surface(color = bwCard, shadowElevation = 8.dp) {
        Row(
            modifier = Modifier.fillMaxWidth().navigationBarsPadding().padding(horizontal = 14.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(Icons.Filled.Block, null, Modifier.size(18.dp), tint = bwDanger)
            Spacer(Modifier.width(8.dp))
            // ichBlockiere picks the wording. When true, the user blocked the partner. When false,
            // the partner blocked the user and the text only says that messaging is not possible.
            Text(
                if (ichBlockiere) stringResource(R.string.dmchat_you_blocked, username)
                else stringResource(R.string.dmchat_cant_message, username),
                modifier = Modifier.weight(1f), color = bwText2, fontSize = 13.sp
            )
            // Only the blocking side can lift the block
            if (ichBlockiere) {
                // The button is disabled while busy is true, so onUnblock cannot fire again until
                // the caller clears that flag.
                TextButton(onClick = onUnblock, enabled = !busy) {
                    Text("Entblocken", color = bwAccent, fontWeight = FontWeight.Bold)
                }
            }
        }
    }
}

/**
 * Puts ChatInputBarContent inside a surface and owns the state the content needs across
 * recompositions: the tool and emoji toggles, the voice UI state and the recorder holder. The same
 * voice state and holder go to both VoiceSession and the content, so both work on one recording.
 */
@Composable
internal fun ChatInputBar(
    text: String,
    onTextChange: (String) -> Unit,
    onSend: () -> Unit,
    onAttach: () -> Unit,
    onGalerie: () -> Unit,
    onWavekamera: () -> Unit,
    onKamera: () -> Unit,
    onFrontkamera: () -> Unit,
    onOpenEffects: () -> Unit,
    onOpenGame: () -> Unit,
    onWaveBeam: () -> Unit,
    onSendVoice: (File, Long) -> Unit,
    isSending: Boolean
) {
    // The toggles are remembered here and handed to the content object, which reads and writes
    // them. The content is rebuilt on every composition and cannot keep its own state.
    val showTools = remember { mutableStateOf(false) }
    val showEmojis = remember { mutableStateOf(false) }
    val voiceState = remember { VoiceUiState() }
    val recorder = remember { VoiceRecorderHolder() }
    val context = LocalContext.current
    // Keyed on the context, so the toast lambda keeps its identity across recompositions. It is
    // used both as the session's onHint and as the content's voiceHint.
    val showToast = remember(context) {
        { msg: String -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
    }
    // Runs before the surface is drawn and works on the shared voice state. A finished recording
    // reaches onSendVoice as a file plus a Long.
    VoiceSession(
        ui = voiceState,
        holder = recorder,
        onSend = onSendVoice,
        onHint = showToast
    )
    Surface(color = bwSurface, shadowElevation = 8.dp) {
        // onAttach is wired to onPickImage and onGalerie to onPickMedia. The other callbacks pass
        // through under similar names, and Content() draws the object built here.
        ChatInputBarContent(
            onWaveKamera = onWavekamera,
            onPickImage = onAttach,
            onOpenCamera = onKamera,
            onOpenFrontCamera = onFrontkamera,
            onOpenEffects = onOpenEffects,
            onOpenGames = onOpenGame,
            onBeam = onWaveBeam,
            onTextChange = onTextChange,
            text = text,
            showTools = showTools,
            showEmojis = showEmojis,
            voiceUi = voiceState,
            voiceHolder = recorder,
            voiceHint = showToast,
            onSendVoice = onSendVoice,
            isSending = isSending,
            onPickMedia = onGalerie,
            onSend = onSend
        ).Content()
    }
}

/**
 * Draws a horizontally scrolling row of round black buttons, one per ChatToolAction, each with the
 * action's tinted icon. The action's label becomes the icon's content description, and a tap calls
 * the action's onClick.
 */
@Composable
internal fun ChatToolRail(actions: List<ChatToolAction>) {
    LazyRow(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFF0B1630))
            .padding(horizontal = 9.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(7.dp)
    ) {
        // Items are indexed by position without keys, so each slot shows whatever action is at
        // that index in the current list.
        items(actions.size) { index ->
            val action = actions[index]
            Box(
                modifier = Modifier
                    .size(39.dp)
                    .clip(CircleShape)
                    .background(Color.Black)
                    .clickable(onClick = action.onClick),
                contentAlignment = Alignment.Center
            ) {
                Icon(action.icon, action.label, Modifier.size(20.dp), tint = action.tint)
            }
        }
    }
}

/**
 * Composes the full chat with one partner, identified by username. Most of the screen's local
 * state is remembered here and then either read directly or handed, as the MutableState object
 * itself, to the top bar and input content so they can toggle dialogs and sheets. The optional
 * navigation callbacks default to no-ops. onInviteToGroup stays null unless the caller supplies
 * it, and in that case the settings screen gets no invite action.
 */
@Composable
fun DMChatScreen(
    username: String,
    onBack: () -> Unit,
    onVoiceCall: (String) -> Unit = {},
    onVideoCall: (String) -> Unit = {},
    onNavigateProfile: (String) -> Unit = {},
    onInviteToGroup: ((String) -> Unit)? = null,
    viewModel: DMChatViewModel = hiltViewModel(),
    erw: DmErweiterungViewModel = hiltViewModel(),
    tiefraum: DmTiefraumViewModel = hiltViewModel()
) {
    // The State holder is kept next to the delegated uiState so DMChatTopBar and
    // DMChatInputContent can take the holder and read the latest value themselves.
    val uiStateHalter = viewModel.uiState.collectAsState()
    val uiState by uiStateHalter
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var showAttachSheet by remember { mutableStateOf(false) }
    var showPollSheet by remember { mutableStateOf(false) }
    // The quality chosen in the attach sheet waits here until the image picker returns. The picker
    // callback reads it once and then resets it.
    var pendingImageQuality by remember { mutableStateOf<BildQualitaet?>(null) }
    val showMenu = remember { mutableStateOf(false) }
    val blockDialogOffen = remember { mutableStateOf(false) }
    // The delegated var and the blockDialogOffen holder are the same state. The top bar and input
    // content get the holder, so they can open this screen's block dialog.
    var showBlockDialog by blockDialogOffen
    // The input bar's effects and games sheets; the effect chosen for the front camera's photo.
    val showEffectSheet = remember { mutableStateOf(false) }
    val showGameSheet = remember { mutableStateOf(false) }
    // The effects sheet sets this value before it starts the front camera, and onCameraResult
    // reads it when the photo comes back.
    val pendingDmEffect = remember { mutableStateOf<String?>(null) }
    // isVelaChat is true when the partner's username equals this literal, ignoring case. That chat
    // gets no camera, no deep-space start, and no attach or poll row.
    val isVelaChat = username.equals("vela", ignoreCase = true)
    val sendungen by erw.sendungen.collectAsState()
    val reaktionen by erw.reaktionen.collectAsState()
    val reaktionenAn by erw.reaktionenAn.collectAsState()
    val antwortAuf = erw.antwortAuf.collectAsState()
    val einstellungen by erw.einstellungen.collectAsState()
    val katalog by erw.katalog.collectAsState()
    val kameraOffen = remember { mutableStateOf(false) }
    var showKamera by kameraOffen
    val kameraStartHalter = remember { mutableStateOf<EditorStart?>(null) }
    var kameraStart by kameraStartHalter
    var selectedMessage by remember { mutableStateOf<DMMessage?>(null) }
    var forwardMessage by remember { mutableStateOf<DMMessage?>(null) }
    var reportMessage by remember { mutableStateOf<DMMessage?>(null) }
    val einstellungenOffen = remember { mutableStateOf(false) }
    var showChatSettings by einstellungenOffen
    var videoUrl by remember { mutableStateOf<String?>(null) }
    val kamera: KameraViewModel = hiltViewModel()
    val kontakte by kamera.kontakte.collectAsState()
    val kontakteLaden by kamera.kontakteLaden.collectAsState()

    // Keyed on the loading flag and the message count, so it runs again on every new message and
    // calls the start methods again each time. tiefraum only starts once loading is done. Example:
    // three loaded messages call tiefraum.start(id, 3), and a fourth message calls start(id, 4). A
    // partnerUserId of zero or below skips both.
    LaunchedEffect(uiState.isLoading, uiState.messages.size) {
        if (viewModel.partnerUserId > 0) {
            erw.start(viewModel.partnerUserId, username)
        }
        if (viewModel.partnerUserId > 0 && !isVelaChat && !uiState.isLoading) {
            tiefraum.start(viewModel.partnerUserId, uiState.messages.size)
        }
    }

    val doppelstern = tiefraum.doppelstern.collectAsState()
    val civFarben by tiefraum.civFarben.collectAsState()
    // This can be null. The top bar then gets a default Kosmetik() instead.
    val partnerKosmetik = KosmetikSpeicher.fuer(username, viewModel.partnerUserId)
    // Own cosmetics are looked up by own name with a null id first, and meineFuer is only asked
    // when that finds nothing.
    val meineKosmetik = KosmetikSpeicher.fuer(tiefraum.eigenerName, null)
        ?: KosmetikSpeicher.meineFuer(tiefraum.eigenerName)
    // The stored own color is a packed integer turned into a Color, with cyan as the fallback. It
    // becomes the glowColor of every bubble below.
    val meineFarbe = KosmetikSpeicher.meineFarbe(tiefraum.eigenerName)?.let { Color(it) } ?: Tiefraum.cyan

    // The Unit key starts one collector for as long as the screen stays composed. Each value the
    // extension model emits marks the matching message as delivered in the chat model.
    LaunchedEffect(Unit) {
        erw.zugestellt.collect { viewModel.markZugestellt(it) }
    }

    LaunchedEffect(Unit) {
        erw.hinweis.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    // Opened by link (or a notification) before the inbox: nothing has seeded the online set yet, so the
    // DM seeds it through the inbox's own call, and the header shows a partner already online.
    val inbox: ChatsViewModel = hiltViewModel()
    // Presence is loaded only while the inbox model reports it unseeded, so entering the chat from
    // the inbox does not load it again.
    LaunchedEffect(Unit) { if (!inbox.presenceSeeded.value) inbox.loadPresence() }

    // Clearing kameraStart first makes the flow open on the live camera rather than in the editor
    // with earlier media. The guard blocks the special chat and an unresolved partner, since the
    // beam target comes from erw.partnerEmpfaenger.
    val openKamera = {
        if (!isVelaChat && viewModel.partnerUserId > 0) {
            kameraStart = null
            showKamera = true
        }
    }

    // The input bar's launchers: gallery image sent as is, photo or video into the camera editor,
    // camera photo, front camera photo (with the effect chosen in the effects sheet).
    val bildWahl = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        sendPickedImage(context, viewModel, uri)
    }
    // onMediaPicked gets both camera state holders, so a picked photo or video can set the editor
    // start and open the camera flow in one step.
    val medienWahl = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        onMediaPicked(context, scope, kameraStartHalter, kameraOffen, uri)
    }
    // TakePicturePreview delivers a Bitmap, or null when the user cancels, and sendCameraImage
    // receives whichever it is.
    val kameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        sendCameraImage(viewModel, bitmap)
    }
    // This is a generic result launcher because the intent comes from frontCameraIntent with its
    // facing extras. The result goes to onCameraResult together with the pending effect chosen in
    // the effects sheet.
    val frontKameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCameraResult(viewModel, pendingDmEffect, result)
    }

    // The quality is copied into a local before the coroutine starts, because pendingImageQuality
    // is reset to null right after the launch and the coroutine runs later. Building the part runs
    // on the IO dispatcher. Any exception, including dmBildTeil's error for an unreadable image,
    // becomes a failure and shows the open-failed toast.
    val imageQualityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val quality = pendingImageQuality
            scope.launch {
                withContext(Dispatchers.IO) { runCatching { dmBildTeil(context, uri, quality) } }
                    .onSuccess { viewModel.sendImage(it) }
                    .onFailure { showToast(AppTexte, R.string.dmchat_image_open_failed, context = context) }
            }
        }
        // This reset also runs when the picker was cancelled and uri is null, so a stale quality
        // never carries over to the next pick.
        pendingImageQuality = null
    }

    val messageCount = uiState.messages.size
    // Scrolls to index count minus one, the last message, each time the count changes. With zero
    // messages nothing scrolls. Beam items come after the messages, so the scroll stops on the
    // last message rather than on them.
    LaunchedEffect(messageCount) {
        if (messageCount > 0) {
            listState.animateScrollToItem(messageCount - 1)
        }
    }

    // A blank or null error shows nothing and is not dismissed. A real one is shown once and then
    // cleared in the view model, so a recomposition does not show it again.
    LaunchedEffect(uiState.error) {
        uiState.error?.takeIf { it.isNotBlank() }?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            viewModel.dismissError()
        }
    }

    LaunchedEffect(uiState.hinweis) {
        uiState.hinweis?.takeIf { it.isNotBlank() }?.let { hinweis ->
            Toast.makeText(context, hinweis, Toast.LENGTH_LONG).show()
            viewModel.dismissHinweis()
        }
    }

    // The feedback is resolved against the context into display text before the toast, and then
    // cleared the same way as errors and hints.
    LaunchedEffect(uiState.civFeedback) {
        uiState.civFeedback?.let { civFeedback ->
            Toast.makeText(context, civFeedback.resolve(context), Toast.LENGTH_LONG).show()
            viewModel.dismissCivFeedback()
        }
    }

    // The dialog's direction follows the current state: when the user already blocks, block is
    // false and confirming unblocks. The value is captured when the dialog composes and passed to
    // setBlocked on confirm.
    if (showBlockDialog) {
        val block = !uiState.ichBlockiere
        AlertDialog(
            onDismissRequest = { showBlockDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showBlockDialog = false
                    viewModel.setBlocked(block)
                }) {
                    // The confirm label turns red only when confirming will block.
                    Text(stringResource(android.R.string.ok), color = if (block) Color.Red else BwText)
                }
            },
            dismissButton = {
                TextButton(onClick = { showBlockDialog = false }) {
                    Text(stringResource(android.R.string.cancel), color = BwText2)
                }
            },
            title = {
                Text(
                    if (block) stringResource(R.string.dmchat_block_q, username)
                    else stringResource(R.string.dmchat_unblock_q),
                    color = BwText,
                    fontWeight = FontWeight.Bold
                )
            },
            text = {
                Text(
                    if (block) stringResource(R.string.dmchat_block_text)
                    else stringResource(R.string.dmchat_unblock_text, username),
                    color = BwText2
                )
            },
            containerColor = BwCard
        )
    }

    Scaffold(
        topBar = {
            // The partner's avatar, online line and double star (DMChatHeader), calls and the menu;
            // a tap on the header opens the partner's profile.
            Box(Modifier.clickable { onNavigateProfile(username) }) {
                DMChatTopBar(isVelaChat, username, partnerKosmetik ?: Kosmetik(), uiStateHalter, doppelstern, onBack,
                    onVoiceCall, onVideoCall, showMenu, viewModel, einstellungenOffen, blockDialogOffen)
            }
        },
        bottomBar = {
            Column {
                // While the partner types (typingUser), "schreibt …" above the input.
                if (uiState.typingUser != null) TypingIndicator(Modifier.padding(horizontal = 16.dp, vertical = 4.dp))
                // The attach-with-quality and poll buttons are hidden in the special chat and
                // while the view model marks input as locked.
                if (!isVelaChat && !uiState.eingabeGesperrt) {
                    // A picture in a chosen quality, and a poll.
                    Row(Modifier.padding(horizontal = 4.dp)) {
                        IconButton(onClick = { showAttachSheet = true }) {
                            Icon(Icons.Filled.Add, contentDescription = null, tint = BwText2)
                        }
                        IconButton(onClick = { showPollSheet = true }) {
                            Icon(Icons.Filled.List, contentDescription = null, tint = BwText2)
                        }
                    }
                }
                // The blocked bar, or the reply bar and the input (text, voice, camera, tools, emojis).
                DMChatInputContent(username, uiStateHalter, blockDialogOffen, viewModel, antwortAuf, isVelaChat, erw,
                    bildWahl, medienWahl, openKamera, kameraLauncher, frontKameraLauncher, showEffectSheet, showGameSheet).Content()
            }
        },
        containerColor = BwBackground
    ) { padding ->
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding),
            // The bubbles keep their distance from the edges and from each other.
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // A message counts as own when both ids are positive and the sender is not the
            // partner. Otherwise it falls back to comparing usernames. Example: senderId 0 makes
            // fromUsername "anna" against partner "ben" count as own. senderId 7 with partner 7 is
            // not own.
            items(uiState.messages) { message ->
                val eigene = if (message.senderId > 0 && viewModel.partnerUserId > 0) {
                    // Reactions from the extension model, keyed by message id, take precedence
                    // over the list that came with the message.
                    message.senderId != viewModel.partnerUserId
                } else {
                    // The quoted preview is resolved to the full loaded message by id, and is null
                    // when that message is not in the list.
                    message.fromUsername != username
                }
                // The bubble draws the message by type (MessageBubbleContent); a long press opens
                // the action sheet for this message, a reaction tap toggles that emoji.
                MessageBubble(
                    message = message,
                    isOwn = eigene,
                    onReactionClick = { emoji -> erw.reagieren(message, emoji) },
                    reactions = reaktionen[message.id] ?: message.reaktionen,
                    replyTo = message.antwortAuf?.let { vorschau -> uiState.messages.firstOrNull { it.id == vorschau.id } },
                    onReply = { emoji -> erw.reagieren(message, emoji) },
                    onLongPress = { selectedMessage = message },
                    onMediaClick = { m -> m.videoAttachment?.bestUrl?.let { videoUrl = it } },
                    glowColor = meineFarbe,
                    onOpenGame = DMChatGameInviteHandler(viewModel, eigene),
                    onZitat = { id ->
                        // A tap on the quote scrolls to the quoted message when it is loaded.
                        val index = uiState.messages.indexOfFirst { it.id == id }
                        if (index >= 0) scope.launch { listState.animateScrollToItem(index) }
                    },
                )
                // The civilization invite this message carries, with its answers.
                uiState.civInvites[message.id]?.let { invite ->
                    CivInviteCard(invite, invite.id in uiState.civInviteBusy, uiState.civInviteErrors[invite.id],
                        { viewModel.respondCivInvite(invite, true) }, { viewModel.respondCivInvite(invite, false) })
                }
                // "Gelesen" under the last message when it is one's own and the partner has read it (readAt).
                if (eigene && message.isRead && message === uiState.messages.last()) DMChatReadMarker(this)
            }
            // Beams to this partner still being sent: their progress, or their failure with its choices.
            items(sendungen.size) { index -> DMSendungItemContent(sendungen, erw)(this, index) }
        }
    }

    // The flow beams to the partner recipient when one exists. Otherwise the list is empty.
    // Closing hides the flow and clears the editor start, so the next open begins fresh.
    if (showKamera) {
        WaveKameraFlow(
            KameraZiel.Beam(listOfNotNull(erw.partnerEmpfaenger)),
            {
                showKamera = false
                kameraStart = null
            },
            kameraStart
        )
    }

    // The action sheet appears while selectedMessage is set. Each action clears it, so the sheet
    // closes after any choice.
    selectedMessage?.let { message ->
        // Own message when the sender id differs from the partner; by name if ids are missing
        val eigene = if (message.senderId > 0 && viewModel.partnerUserId > 0) {
            message.senderId != viewModel.partnerUserId
        } else {
            message.fromUsername != username
        }
        // The set of emojis the user has already reacted with on this message, so the sheet can
        // tell them apart from unused ones.
        val meineEmojis = (reaktionen[message.id] ?: message.reaktionen)
            .filter { it.ich }
            .map { it.emoji }
            .toSet()
        DmNachrichtAktionenBlatt(
            message,
            eigene,
            reaktionenAn,
            meineEmojis,
            { emoji ->
                erw.reagieren(message, emoji)
                selectedMessage = null
            },
            {
                erw.antworten(message)
                selectedMessage = null
            },
            {
                // Contact loading starts before the picker opens, so the picker can show
                // kontakteLaden while the list arrives.
                kamera.ladeKontakte()
                selectedMessage = null
                forwardMessage = message
            },
            {
                copyMessageText(context, message)
                selectedMessage = null
            },
            {
                selectedMessage = null
                reportMessage = message
            },
            { selectedMessage = null }
        )
    }

    // The contact picker stays open while forwardMessage is set. Choosing recipients forwards the
    // message through the extension model and closes the picker.
    forwardMessage?.let { message ->
        KontaktAuswahlBlatt(
            stringResource(R.string.dm_weiterleiten),
            kontakte,
            kontakteLaden,
            emptyList(),
            stringResource(R.string.dm_weiterleiten),
            { empfaenger ->
                erw.weiterleiten(message, empfaenger)
                forwardMessage = null
            },
            { forwardMessage = null }
        )
    }

    // The report dialog sends the chosen reason with the message id, then closes.
    reportMessage?.let { message ->
        DmMeldenDialog(
            { grund ->
                erw.melden(grund, message.id)
                reportMessage = null
            },
            { reportMessage = null }
        )
    }

    videoUrl?.let { url ->
        DmVideoVollbild(url, { videoUrl = null })
    }

    // The invite callback exists only when onInviteToGroup was given. It closes settings before
    // invoking it with the partner's username.
    if (showChatSettings) {
        ChatEinstellungenScreen(
            username,
            null,
            erw,
            onInviteToGroup?.let { invite ->
                {
                    showChatSettings = false
                    invite(username)
                }
            },
            { nachrichtId: Int ->
                val index = uiState.messages.indexOfLast { it.id == nachrichtId }
                if (index >= 0) {
                    scope.launch { listState.animateScrollToItem(index) }
                }
            },
            { showChatSettings = false }
        )
    }

    // Offers one button per BildQualitaet, labelled with the enum name. The quality is stored
    // before the picker starts, so its result callback can read it.
    if (showAttachSheet) {
        LichtvorhangBlatt({ showAttachSheet = false }, containerColor = BwCard) {
            BildQualitaet.entries.forEach { quality ->
                TextButton(onClick = {
                    pendingImageQuality = quality
                    showAttachSheet = false
                    imageQualityLauncher.launch("image/*")
                }) {
                    Text(quality.name, color = BwText)
                }
            }
        }
    }

    // The effects sheet gets the front camera launcher and the pending effect holder, so picking
    // an effect can store it and start the camera.
    if (showEffectSheet.value) {
        LichtvorhangBlatt({ showEffectSheet.value = false }, containerColor = BwCard) {
            EffectSheetContent(frontKameraLauncher, viewModel, showEffectSheet, pendingDmEffect)(this)
        }
    }

    if (showGameSheet.value) {
        LichtvorhangBlatt({ showGameSheet.value = false }, containerColor = BwCard) {
            GameSheetContent(viewModel, showGameSheet)(this)
        }
    }

    // The question and both options are remembered inside the sheet content, so they leave
    // composition and start empty each time the sheet reopens.
    if (showPollSheet) {
        LichtvorhangBlatt({ showPollSheet = false }, containerColor = BwCard) {
            var frage by remember { mutableStateOf("") }
            var optionEins by remember { mutableStateOf("") }
            var optionZwei by remember { mutableStateOf("") }
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(value = frage, onValueChange = { frage = it }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(value = optionEins, onValueChange = { optionEins = it }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(value = optionZwei, onValueChange = { optionZwei = it }, modifier = Modifier.fillMaxWidth())
                IconButton(onClick = {
                    if (frage.isNotBlank()) {
                        // A blank question does nothing. Blank options are dropped, so options
                        // "Ja" and "" send listOf("Ja").
                        viewModel.sendUmfrage(frage, listOf(optionEins, optionZwei).filter { it.isNotBlank() })
                        showPollSheet = false
                    }
                }) {
                    Icon(Icons.Filled.Send, contentDescription = null, tint = BwText)
                }
            }
        }
    }

    // While the view model has an active game, a full-screen overlay is drawn after, and therefore
    // above, everything else composed here. Its close callback ends the game in the view model.
    uiState.activeGame?.let { activeGame ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(BwBackground)
                .statusBarsPadding()
                .navigationBarsPadding(),
            contentAlignment = Alignment.Center
        ) {
            NativeStreamGameOverlay(
                activeGame.roomId,
                activeGame.isHost,
                Modifier.fillMaxWidth(),
                true,
                "dm",
                activeGame.gameType,
                activeGame.autoStart,
                activeGame.roomId,
                false,
                { viewModel.closeGame() }
            )
        }
    }
}

/**
 * Copies a message's text to the clipboard under the label "nachricht" and confirms with a toast.
 * Empty content returns early, touching neither the clipboard nor the toast.
 */
fun copyMessageText(context: Context, message: DMMessage) {
    val text = message.content.takeIf { it.isNotEmpty() } ?: return
    val cm = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    cm.setPrimaryClip(android.content.ClipData.newPlainText("nachricht", text))
    Toast.makeText(context, "Kopiert.", Toast.LENGTH_SHORT).show()
}

/**
 * Draws one message as a bubble with its reactions and time. Images, videos and shareable messages
 * count as bare and get no fill. Other messages get the own or other fill, or a gradient when
 * highlighted. Long press and optional double tap are attached to the bubble, and the double-tap
 * lambda is also provided through LocalDmDoppeltipp to the nested content. The actual body comes
 * from MessageBubbleContent. Reactions and the HH:mm time follow below.
 */
@Composable
internal fun MessageBubble(
    message: DMMessage,
    isOwn: Boolean,
    onReactionClick: (String) -> Unit,
    reactions: List<DmReaktion> = emptyList(),
    replyTo: DMMessage? = null,
    onReply: (String) -> Unit = {},
    onLongPress: () -> Unit = {},
    onMediaClick: (DMMessage) -> Unit = {},
    onReactionSelect: (String) -> Unit = {},
    // Eigene Chat-Farben
    ownColor: Color? = null,
    otherColor: Color? = null,
    /** Highlight: echte Bubble im Tiefraum-Look */
    highlight: Boolean = false,
    onHighlightChange: ((String) -> Unit)? = null,
    /** Farbe des Lichtrands */
    glowColor: Color = Tiefraum.cyan,
    /** Doppeltipp auf die Blase; null = kein Doppeltipp */
    onGlowDone: (() -> Unit)? = null,
    /** Spiel-Einladung oeffnen */
    onOpenGame: (DMGameInvite) -> Unit = {},
    /** Tipp auf das Antwort-Zitat, mit der ID der zitierten Nachricht */
    onZitat: (Int) -> Unit = {},
) {
    // Share detection runs again only when the message id or content changes, not on every
    // recomposition.
    val teilen = remember(message.id, message.content) {
        TeilenErkennung.aus(message)
    }
    // Reine Medien und Teilen-Nachrichten rendern ohne Blasenhülle
    val bloss = message.type == "image" || message.type == "video" || teilen != null
    // Bare messages are transparent. Otherwise an explicit own or other color wins over the theme
    // accent or card color.
    val farbe = if (bloss) Color.Transparent
        else if (isOwn) ownColor ?: bwAccent
        else otherColor ?: bwCard
    // Highlighted text uses the dark base color only under the same condition that makes the
    // bubble glow. Audio, game invites, effect shares and beams keep the normal text color.
    val schrift = when {
        // Highlight: die echte Bubble füllt sich im Verlauf
        highlight && !bloss && message.type !in setOf(
            "audio", "game_invite", "effect_share", "beam",
        ) -> Tiefraum.grund
        else -> bwText
    }
    val blase = DmBlase
    val formHülle = RoundedCornerShape(blase.radius)
    val leuchtbar = highlight && !bloss && message.type !in setOf(
        "audio", "game_invite", "effect_share", "beam",
    )
    // The ring state is remembered for the bubble's lifetime. The effect below updates its color
    // whenever glowColor changes, without recreating it.
    val ring = remember { LichtringZustand() }
    val reduziert = bewegungReduziert()
    val scope = rememberCoroutineScope()
    // Ring übernimmt die Leuchtfarbe, sobald sie sich ändert
    LaunchedEffect(glowColor) {
        ring.farbe = glowColor
    }
    // A double tap exists only when onGlowDone is given. DMChatScreen does not pass it, so there
    // the bubble has no double-click handling and its clicks are not held back waiting for a
    // second tap.
    val doppeltipp: (() -> Unit)? = onGlowDone?.let { tipp ->
        {
            tipp()
            if (!reduziert) {
                // With reduced motion the ring is not ignited after the tap.
                scope.launch { messageBubbleDoppeltipp(ring, glowColor.value.toLong()) }
            }
        }
    }
    // The bubble is pushed away from the opposite edge by blase.gegenseite: own messages from the
    // start, others from the end.
    Column(
        modifier = Modifier.fillMaxWidth().padding(
            start = if (isOwn) blase.gegenseite else 0.dp,
            end = if (isOwn) 0.dp else blase.gegenseite,
        ),
        horizontalAlignment = if (isOwn) Alignment.End else Alignment.Start,
    ) {
        // Order matters. The ring is applied before the clip, so it is not cut to the bubble
        // shape, while the fill is clipped. Clicks cover the stardust area, and the inner padding
        // comes last, so it sits inside the fill. Bare content gets only 4dp.
        Box(
            modifier = sternenstaub(
                Modifier
                    .lichtring(ring)
                    .clip(formHülle)
                    .then(if (leuchtbar) Modifier.background(Tiefraum.verlauf)
                        else Modifier.background(farbe)),
                // Sternenstaub nur mit Highlight
                leuchtbar,
            )
                .combinedClickable(
                    onLongClick = onLongPress,
                    onDoubleClick = doppeltipp,
                    onClick = {},
                )
                .then(if (bloss) Modifier.padding(4.dp)
                    else Modifier.padding(horizontal = blase.innenH, vertical = blase.innenV)),
        ) {
            CompositionLocalProvider(LocalDmDoppeltipp provides doppeltipp) {
                MessageBubbleContent(
                    message = message,
                    staub = leuchtbar,
                    teilen = teilen,
                    onOpenGame = onOpenGame,
                    antwortOriginal = replyTo,
                    onZitat = onZitat,
                    onVideo = { onMediaClick(message) },
                    textColor = schrift,
                    isOwn = isOwn,
                    eigeneFarbe = ownColor,
                    andereFarbe = otherColor,
                    onLangDruck = onLongPress,
                )()
            }
        }
        if (onHighlightChange != null) {
            DmReaktionsZeile(reactions, onReply)
        } else {
            DmReaktionsZeile(reactions, onReply)
        }
        // formatMessageTime returns an empty string for blank or unparseable timestamps, so the
        // line can be empty.
        Text(
            formatMessageTime(message.createdAt),
            modifier = Modifier.padding(horizontal = 4.dp),
            color = bwText2.copy(alpha = 0.6f),
            fontSize = 10.sp,
        )
    }
}

private fun messageBubbleLambda125(it: String): Unit {
    return Unit
}

private fun messageBubbleLambda127(): Unit {
    return Unit
}

private fun messageBubbleLambda129(i: Int): Unit {
    return Unit
}

private fun messageBubbleLambda131(it: String): Unit {
    return Unit
}

/**
 * Calls the given callback, then launches the ring ignition in scope with packed color l unless z
 * is true, in the same way as the doppeltipp lambda above.
 */
private fun messageBubbleLambda136(
    function: () -> Unit,
    z: Boolean,
    scope: CoroutineScope,
    zustand: LichtringZustand,
    l: Long
): Unit {
    function()
    if (!z) {
        scope.launch {
            messageBubbleDoppeltipp(zustand, l)
        }
    }
    return Unit
}

private fun messageBubbleLambda139(): Unit {
    return Unit
}

/**
 * When z is false, the content is drawn as is and the function returns. When it is true, the
 * content sits on a rounded, 72 percent opaque base-color backdrop with its own padding.
 */
@Composable
fun StaubGrund(z: Boolean, function: @Composable () -> Unit) {
    if (!z) {
        function()
        return
    }
    val modifier = Modifier.padding(bottom = 4.dp)
        .clip(RoundedCornerShape(14.dp))
        .background(Tiefraum.grund.copy(alpha = 0.72f))
        .padding(horizontal = 8.dp, vertical = 4.dp)
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        function()
    }
}

/**
 * Three small dots pulse between 0.3 and full alpha in 600 ms reversing cycles, followed by the
 * localized typing text.
 */
@Composable
fun TypingIndicator(modifier: Modifier = Modifier) {
    val transition: InfiniteTransition = rememberInfiniteTransition(label = "typing")
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        for (i in 0 until 3) {
            // Start offsets of 0, 200 and 400 ms put the dots out of phase, which makes the pulse
            // run across them like a wave.
            val alpha by transition.animateFloat(
                initialValue = 0.3f,
                targetValue = 1.0f,
                animationSpec = infiniteRepeatable(
                    animation = tween(durationMillis = 600, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse,
                    initialStartOffset = StartOffset(i * 200)
                ),
                label = "dot_$i"
            )
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .size(6.dp)
                    .clip(CircleShape)
                    .background(bwText2.copy(alpha = alpha))
            )
        }
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.dmchat_typing),
            color = bwText2,
            fontSize = 12.sp
        )
    }
}

/**
 * Reads the provider's display-name column for the Uri. It returns null when the query yields no
 * cursor, the cursor has no row, or the column is missing. use closes the cursor on every path.
 */
private fun displayName(resolver: ContentResolver, uri: Uri): String? {
    val cursor: Cursor = resolver.query(uri, arrayOf("_display_name"), null, null, null) ?: return null
    return cursor.use { c ->
        var s: String? = null
        if (c.moveToFirst()) {
            val index = c.getColumnIndex("_display_name")
            if (index >= 0) {
                s = c.getString(index)
            }
        }
        s
    }
}

/**
 * Takes the MIME subtype after the slash, or "jpeg" when there is no slash. Example: "image/png"
 * gives png, "image/heic" gives jpg, and "image/jpeg" also falls through to jpg.
 */
private fun dmImageExtension(s: String): String {
    val s1 = s.substringAfter('/', "jpeg")
    val locale = Locale.US
    return when (s1.lowercase(locale)) {
        "gif" -> "gif"
        "png" -> "png"
        "avif" -> "avif"
        "webp" -> "webp"
        else -> "jpg"
    }
}

/**
 * Tries an ISO instant with offset first. On failure it reads a local date-time, turning a space
 * separator into T, and places it in the device zone. If both fail the result is empty, and the
 * output is the device-local HH:mm.
 */
private fun formatMessageTime(s: String): String {
    if (s.isBlank()) {
        return ""
    }
    return try {
        val instant: Instant = try {
            Instant.parse(s)
        } catch (e: Throwable) {
            LocalDateTime.parse(s.replace(" ", "T"), DateTimeFormatter.ISO_LOCAL_DATE_TIME)
                .atZone(ZoneId.systemDefault())
                .toInstant()
        }
        DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault()).format(instant)
    } catch (e: Exception) {
        ""
    }
}

/**
 * Builds an image-capture intent that asks for the front camera through three separate extras.
 * There is no output Uri, so under the standard contract the camera returns a thumbnail bitmap in
 * the result's data extra.
 */
fun frontCameraIntent(): Intent {
    val intent = Intent("android.media.action.IMAGE_CAPTURE")
    intent.putExtra("android.intent.extras.CAMERA_FACING", 1)
    intent.putExtra("android.intent.extras.LENS_FACING_FRONT", 1)
    intent.putExtra("android.intent.extra.USE_FRONT_CAMERA", true)
    return intent
}

/**
 * Reads the provider's size column and returns -1 when the cursor, row or column is missing.
 * OkHttp reads -1 from contentLength as an unknown length.
 */
private fun querySize(resolver: ContentResolver, uri: Uri): Long {
    val cursor: Cursor = resolver.query(uri, arrayOf("_size"), null, null, null) ?: return -1L
    return cursor.use { c ->
        var l = -1L
        if (c.moveToFirst()) {
            val index = c.getColumnIndex("_size")
            if (index >= 0) {
                l = c.getLong(index)
            }
        }
        l
    }
}

/**
 * Trims the name, replaces every character outside letters, digits, dot, underscore and hyphen
 * with an underscore, strips underscores at both ends and keeps 90 characters. Example: " Mein
 * Foto (1).png " becomes "Mein_Foto__1_.png". A blank result becomes a timestamped .jpg name.
 */
private fun sanitizeDmFileName(s: String): String {
    val s1 = s.trim()
    val pattern = Pattern.compile("[^A-Za-z0-9._-]")
    val s2 = pattern.matcher(s1).replaceAll("_")
    val s3 = s2.trim('_').take(90)
    return if (s3.isBlank()) {
        "dm_gallery_" + System.currentTimeMillis() + ".jpg"
    } else {
        s3
    }
}

/**
 * Streams the Uri into the request when the body is written rather than buffering it. Each write
 * reopens the stream, and a missing stream throws IOException. contentType is null when the MIME
 * string does not parse.
 */
private fun uriRequestBody(resolver: ContentResolver, uri: Uri, mimeType: String): RequestBody {
    return object : RequestBody() {
        override fun contentType(): MediaType? {
            return mimeType.toMediaTypeOrNull()
        }

        override fun contentLength(): Long {
            return querySize(resolver, uri)
        }

        override fun writeTo(sink: BufferedSink) {
            val stream: InputStream = resolver.openInputStream(uri)
                ?: throw IOException("Bild konnte nicht geoeffnet werden")
            stream.use { sink.writeAll(it.source()) }
        }
    }
}

/** Kurzer Hinweis mit dem Text [resId] aus [texte]. */
internal fun showToast(texte: AppTexte, resId: Int, context: Context) {
    Toast.makeText(context, texte.s(resId), Toast.LENGTH_SHORT).show()
}

/**
 * Bild aus der Galerie als DM-Upload-Teil: MIME-Typ vom Provider (sonst JPEG), Dateiname aus dem
 * Anzeigenamen (bereinigt, mit passender Endung), Inhalt als Stream direkt von der Uri.
 */
internal fun toDmImagePart(context: Context, uri: Uri): MultipartBody.Part {
    val resolver = context.contentResolver
    val mimeType = resolver.getType(uri)?.takeIf { it.startsWith("image/") } ?: "image/jpeg"
    val ext = dmImageExtension(mimeType)
    // When the provider gives no display name, a timestamped name with the derived extension is
    // used.
    val roh = displayName(resolver, uri) ?: "dm_gallery_${System.currentTimeMillis()}.$ext"
    // The extension is appended only when the sanitized name has no dot. Example: "IMG_1" with
    // image/png becomes "IMG_1.png", while "a.b" stays as is.
    val name = sanitizeDmFileName(roh).let { if (it.contains('.')) it else "$it.$ext" }
    return MultipartBody.Part.createFormData("file", name, uriRequestBody(resolver, uri, mimeType))
}

/** Kamera- oder Effektbild als JPEG-Teil für den DM-Upload. */
internal fun toDmImagePart(bitmap: Bitmap, fileName: String): MultipartBody.Part {
    // Compresses the whole bitmap to JPEG at quality 90 in memory and sends the bytes under the
    // given file name.
    val bytes = java.io.ByteArrayOutputStream().use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.toByteArray()
    }
    return MultipartBody.Part.createFormData("file", fileName, bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()))
}

/** Bildqualität beim Senden aus der Galerie: längste Kante (0 = unverändert) und JPEG-Qualität. */
enum class BildQualitaet(val maxKante: Int, val jpegQualitaet: Int) {
    /**
     * A maxKante of zero makes dmBildTeil send the original file untouched.
     */
    Original(0, 95),
    /**
     * Example: a 3000×2000 image at Hoch is scaled to 2048×1365 and written at JPEG quality 88.
     */
    Hoch(2048, 88),
    Sparsam(1280, 72),
}

/**
 * Galeriebild als Upload-Teil in der gewählten [qualitaet]: ohne Wahl oder bei „Original“ wird
 * die Datei unverändert gesendet, sonst verkleinert und als JPEG neu kodiert.
 */
internal fun dmBildTeil(context: Context, uri: Uri, qualitaet: BildQualitaet?): MultipartBody.Part {
    // With no choice, or with a longest edge of zero or below, the file is streamed unchanged with
    // its own name and type.
    if (qualitaet == null || qualitaet.maxKante <= 0) return toDmImagePart(context, uri)
    // A bounds-only decode reads the size without allocating pixels. If the stream is null or
    // undecodable, the bounds stay -1, the loop below never runs and probe stays 1.
    val grenzen = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, grenzen) }
    var probe = 1
    // probe doubles while halving once more would still leave the longest edge at or above
    // maxKante. Example: 6000 px at Sparsam 1280 goes 3000 ≥ 1280 to 2, then 1500 ≥ 1280 to 4, and
    // stops at 750, so the decode yields about 1500 px.
    while (maxOf(grenzen.outWidth, grenzen.outHeight) / (probe * 2) >= qualitaet.maxKante) probe *= 2
    // The first stream was used up by the bounds pass, so a second one is opened. A null stream or
    // a failed decode throws through error, which the caller's runCatching turns into the failure
    // toast.
    val bild = context.contentResolver.openInputStream(uri)?.use {
        BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = probe })
    } ?: error("unlesbar")
    val laengste = maxOf(bild.width, bild.height)
    // The factor f brings the longest edge exactly to maxKante, and the other edge is truncated.
    // Example: 3000×2000 at 2048 gives f ≈ 0.683 and 2048×1365. An image already small enough
    // keeps its decoded size.
    val skaliert = if (laengste > qualitaet.maxKante) {
        val f = qualitaet.maxKante.toFloat() / laengste
        Bitmap.createScaledBitmap(bild, (bild.width * f).toInt(), (bild.height * f).toInt(), true)
    } else bild
    // Re-encodes at the chosen JPEG quality. The upload always gets a timestamped .jpg name, and
    // the gallery name is not kept on this path.
    val bytes = java.io.ByteArrayOutputStream().use { out ->
        skaliert.compress(Bitmap.CompressFormat.JPEG, qualitaet.jpegQualitaet, out)
        out.toByteArray()
    }
    return MultipartBody.Part.createFormData(
        "file", "dm_gallery_${System.currentTimeMillis()}.jpg", bytes.toRequestBody("image/jpeg".toMediaTypeOrNull()),
    )
}

/** Doppeltipp auf eine Blase: zündet den Lichtring in der Farbe [farbe] (gepackter Farbwert). */
private suspend fun messageBubbleDoppeltipp(zustand: LichtringZustand, farbe: Long) {
    // Unpacks the Long back into the ULong color bits, builds the ignition for this ring state and
    // invokes it, suspending until it returns.
    LichtringZuendung(zustand, Color(farbe.toULong()))()
}
