package de.quaririx.app.ui.screens.chats

import android.Manifest
import android.content.Context
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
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
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.data.model.DMMessage
import de.quaririx.app.data.model.DmReaktion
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

@Composable
fun DMChatScreen(
    username: String,
    onBack: () -> Unit,
    onReact: (DmReaktion) -> Unit = {},
    onOpenProfile: (String) -> Unit = {},
    onInviteToGroup: ((String) -> Unit)? = null,
    viewModel: DMChatViewModel = hiltViewModel(),
    erw: DmErweiterungViewModel = hiltViewModel(),
    tiefraum: DmTiefraumViewModel = hiltViewModel()
) {
    val uiState by viewModel.uiState.collectAsState()
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var showAttachSheet by remember { mutableStateOf(false) }
    var showPollSheet by remember { mutableStateOf(false) }
    var pendingImageQuality by remember { mutableStateOf<BildQualitaet?>(null) }
    var showMenu by remember { mutableStateOf(false) }
    var showBlockDialog by remember { mutableStateOf(false) }
    // Case-insensitive, so "Vela" or "VELA" also hides settings, the block menu, camera, gallery
    // editor, polls and tiefraum.
    val isVelaChat = username.equals("vela", ignoreCase = true)
    val sendungen by erw.sendungen.collectAsState()
    val reaktionen by erw.reaktionen.collectAsState()
    val reaktionenAn by erw.reaktionenAn.collectAsState()
    val antwortAuf by erw.antwortAuf.collectAsState()
    val einstellungen by erw.einstellungen.collectAsState()
    val katalog by erw.katalog.collectAsState()
    var showKamera by remember { mutableStateOf(false) }
    var kameraStart by remember { mutableStateOf<EditorStart?>(null) }
    var selectedMessage by remember { mutableStateOf<DMMessage?>(null) }
    var forwardMessage by remember { mutableStateOf<DMMessage?>(null) }
    var reportMessage by remember { mutableStateOf<DMMessage?>(null) }
    var showChatSettings by remember { mutableStateOf(false) }
    var videoUrl by remember { mutableStateOf<String?>(null) }
    val kamera: KameraViewModel = hiltViewModel()
    val kontakte by kamera.kontakte.collectAsState()
    val kontakteLaden by kamera.kontakteLaden.collectAsState()

    // Reruns whenever loading finishes or the message count changes, so both start calls can run
    // more than once. Nothing starts until the partner id is known (above zero).
    LaunchedEffect(uiState.isLoading, uiState.messages.size) {
        if (viewModel.partnerUserId > 0) {
            erw.start(viewModel.partnerUserId, username)
        }
        // The tiefraum layer waits until loading is done, so it gets the full message count, and
        // it is never started for the vela chat.
        if (viewModel.partnerUserId > 0 && !isVelaChat && !uiState.isLoading) {
            tiefraum.start(viewModel.partnerUserId, uiState.messages.size)
        }
    }

    val doppelstern by tiefraum.doppelstern.collectAsState()
    val civFarben by tiefraum.civFarben.collectAsState()
    val partnerKosmetik = KosmetikSpeicher.fuer(username, viewModel.partnerUserId)
    val meineKosmetik = KosmetikSpeicher.fuer(tiefraum.eigenerName, null)
        ?: KosmetikSpeicher.meineFuer(tiefraum.eigenerName)
    // Uses Tiefraum.Cyan when no own colour is stored.
    val meineFarbe = KosmetikSpeicher.meineFarbe(tiefraum.eigenerName)?.let { Color(it) } ?: Tiefraum.Cyan

    // Keyed on Unit, so collection starts once and runs for as long as the screen is composed,
    // without restarting on recomposition.
    LaunchedEffect(Unit) {
        erw.zugestellt.collect { viewModel.markZugestellt(it) }
    }

    LaunchedEffect(Unit) {
        erw.hinweis.collect { Toast.makeText(context, it, Toast.LENGTH_SHORT).show() }
    }

    // Gallery image handed to the camera editor
    val editorGalleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // Decoding runs on IO, off the main thread. If the stream cannot be opened or decoded,
            // the bitmap is null and the editor stays closed.
            scope.launch {
                val bitmap = withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                }
                if (bitmap != null) {
                    kameraStart = EditorStart(bitmap)
                    showKamera = true
                }
            }
        }
    }

    val openKamera = {
        if (!isVelaChat && viewModel.partnerUserId > 0) {
            // A null start means the camera opens without a preset image, unlike the gallery path,
            // which sets a bitmap.
            kameraStart = null
            showKamera = true
        }
    }

    val imagePickerLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // A null stream means nothing is sent. If the resolver reports no type, the image is
            // sent as "image/jpeg".
            val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
            val mime = context.contentResolver.getType(uri) ?: "image/jpeg"
            if (bytes != null) {
                viewModel.sendImage(bytes, mime)
            }
        }
    }

    val voicePermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onMikrofonErlaubnis(granted)
    }

    val imageQualityLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            viewModel.sendImageUri(uri, pendingImageQuality)
        }
        // Cleared even when the pick is cancelled (null uri), so a stale quality never carries
        // over to the next pick.
        pendingImageQuality = null
    }

    val messageCount = uiState.messages.size
    LaunchedEffect(messageCount) {
        // Guards the empty list, where the last index would be -1.
        if (messageCount > 0) {
            listState.animateScrollToItem(messageCount - 1)
        }
    }

    LaunchedEffect(uiState.error) {
        // Blank errors are neither shown nor dismissed. Dismissing clears the state, so the same
        // error arriving again changes the key and shows again.
        uiState.error?.takeIf { it.isNotBlank() }?.let { error ->
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            viewModel.dismissError()
        }
    }

    LaunchedEffect(uiState.hinweis) {
        // Same rule as errors: blank hints are skipped and left in state.
        uiState.hinweis?.takeIf { it.isNotBlank() }?.let { hinweis ->
            Toast.makeText(context, hinweis, Toast.LENGTH_LONG).show()
            viewModel.dismissHinweis()
        }
    }

    LaunchedEffect(uiState.civFeedback) {
        uiState.civFeedback?.let { civFeedback ->
            Toast.makeText(context, civFeedback.resolve(context), Toast.LENGTH_LONG).show()
            viewModel.dismissCivFeedback()
        }
    }

    if (showBlockDialog) {
        // The dialog always offers the opposite of the current state, so one dialog serves both
        // block and unblock.
        val block = !uiState.ichBlockiere
        AlertDialog(
            onDismissRequest = { showBlockDialog = false },
            confirmButton = {
                TextButton(onClick = {
                    showBlockDialog = false
                    viewModel.setBlocked(block)
                }) {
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
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onBack) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = BwText)
                }
                Text(
                    text = username,
                    modifier = Modifier
                        .weight(1f)
                        .clickable { onOpenProfile(username) },
                    color = BwText,
                    fontWeight = FontWeight.Bold
                )
                if (!isVelaChat) {
                    IconButton(onClick = { showChatSettings = true }) {
                        Icon(Icons.Filled.Settings, contentDescription = null, tint = BwText)
                    }
                    Box {
                        IconButton(onClick = { showMenu = true }) {
                            Icon(Icons.Filled.MoreVert, contentDescription = null, tint = BwText)
                        }
                        DropdownMenu(expanded = showMenu, onDismissRequest = { showMenu = false }) {
                            DropdownMenuItem(
                                text = {
                                    Text(
                                        if (uiState.ichBlockiere) stringResource(R.string.dmchat_unblock_q)
                                        else stringResource(R.string.dmchat_block_q, username)
                                    )
                                },
                                onClick = {
                                    showMenu = false
                                    showBlockDialog = true
                                }
                            )
                        }
                    }
                }
            }
        },
        bottomBar = {
            if (uiState.ichBlockiere) {
                TextButton(
                    onClick = { showBlockDialog = true },
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                ) {
                    Text(stringResource(R.string.dmchat_unblock_q), color = BwText)
                }
            } else {
                // The draft lives inside the non-blocked branch, so blocking the chat drops the
                // composition and any unsent text.
                var text by remember { mutableStateOf("") }
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = { showAttachSheet = true }) {
                        Icon(Icons.Filled.Add, contentDescription = null, tint = BwText)
                    }
                    IconButton(onClick = {
                        imagePickerLauncher.launch(
                            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                        )
                    }) {
                        Icon(Icons.Filled.Create, contentDescription = null, tint = BwText)
                    }
                    if (!isVelaChat) {
                        IconButton(onClick = openKamera) {
                            Icon(Icons.Filled.Settings, contentDescription = null, tint = BwText)
                        }
                        IconButton(onClick = {
                            editorGalleryLauncher.launch(
                                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                            )
                        }) {
                            Icon(Icons.Filled.Create, contentDescription = null, tint = BwText2)
                        }
                        IconButton(onClick = { showPollSheet = true }) {
                            Icon(Icons.Filled.List, contentDescription = null, tint = BwText)
                        }
                    }
                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.weight(1f)
                    )
                    // The send button does two jobs: with blank text it asks for the microphone
                    // permission, and the result goes to onMikrofonErlaubnis.
                    IconButton(onClick = {
                        if (text.isBlank()) {
                            voicePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        } else {
                            viewModel.sendMessage(text)
                            text = ""
                        }
                    }) {
                        Icon(Icons.Filled.Send, contentDescription = null, tint = BwText)
                    }
                }
            }
        },
        containerColor = BwBackground
    ) { padding ->
        LazyColumn(
            state = listState,
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
        ) {
            items(uiState.messages) { message ->
                val eigene = if (message.senderId > 0 && viewModel.partnerUserId > 0) {
                    message.senderId != viewModel.partnerUserId
                } else {
                    message.fromUsername != username
                }
                Text(
                    text = message.text,
                    color = if (eigene) meineFarbe else BwText,
                    modifier = Modifier
                        .fillMaxWidth()
                        .pointerInput(message.id) {
                            // The pointer handler is keyed by message id, so a reused row rebinds
                            // the long press to its current message.
                            detectTapGestures(onLongPress = { selectedMessage = message })
                        }
                        .padding(horizontal = 12.dp, vertical = 6.dp)
                )
            }
        }
    }

    if (showKamera) {
        // If partnerEmpfaenger is null, the beam target list is empty rather than holding a null.
        WaveKameraFlow(
            KameraZiel.Beam(listOfNotNull(erw.partnerEmpfaenger)),
            {
                showKamera = false
                // Cleared on close so the next plain camera open does not reuse the previous
                // gallery bitmap.
                kameraStart = null
            },
            kameraStart
        )
    }

    selectedMessage?.let { message ->
        // Own message when the sender id differs from the partner; by name if ids are missing
        val eigene = if (message.senderId > 0 && viewModel.partnerUserId > 0) {
            message.senderId != viewModel.partnerUserId
        } else {
            message.fromUsername != username
        }
        // Reactions held in erw for this message replace the ones carried on the message. Only my
        // own emojis are kept, as a set, to mark them as chosen.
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
                erw.reagiere(message, emoji)
                selectedMessage = null
            },
            {
                erw.antworten(message)
                selectedMessage = null
            },
            {
                // Contacts are requested before the forward sheet opens. The action sheet is
                // closed in the same step, so only one sheet shows at a time.
                kamera.ladeKontakte()
                selectedMessage = null
                forwardMessage = message
            },
            {
                copyMessageText(context, message)
                selectedMessage = null
            },
            {
                // Same hand-over as forwarding: the action sheet closes and the report dialog
                // takes the message.
                selectedMessage = null
                reportMessage = message
            },
            { selectedMessage = null }
        )
    }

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

    reportMessage?.let { message ->
        DmMeldenDialog(
            { grund ->
                erw.melden(message, grund)
                reportMessage = null
            },
            { reportMessage = null }
        )
    }

    videoUrl?.let { url ->
        DmVideoVollbild(url, { videoUrl = null })
    }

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
            { query: String ->
                val index = uiState.messages.indexOfLast { it.text.contains(query, ignoreCase = true) }
                if (index >= 0) {
                    scope.launch { listState.animateScrollToItem(index) }
                }
            },
            { showChatSettings = false }
        )
    }

    if (showAttachSheet) {
        LichtvorhangBlatt({ showAttachSheet = false }, containerColor = BwCard) {
            // The quality is stored before the picker opens because the result callback reads it
            // from pendingImageQuality, not from this loop.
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

    if (showPollSheet) {
        LichtvorhangBlatt({ showPollSheet = false }, containerColor = BwCard) {
            // These fields are remembered inside the sheet, so closing it discards the entered
            // question and options.
            var frage by remember { mutableStateOf("") }
            var optionEins by remember { mutableStateOf("") }
            var optionZwei by remember { mutableStateOf("") }
            Column(modifier = Modifier.padding(16.dp)) {
                OutlinedTextField(value = frage, onValueChange = { frage = it }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(value = optionEins, onValueChange = { optionEins = it }, modifier = Modifier.fillMaxWidth())
                OutlinedTextField(value = optionZwei, onValueChange = { optionZwei = it }, modifier = Modifier.fillMaxWidth())
                IconButton(onClick = {
                    if (frage.isNotBlank()) {
                        // Blank options are dropped, so a poll can go out with one option or none.
                        // Only the question must be non-blank.
                        viewModel.sendUmfrage(frage, listOf(optionEins, optionZwei).filter { it.isNotBlank() })
                        showPollSheet = false
                    }
                }) {
                    Icon(Icons.Filled.Send, contentDescription = null, tint = BwText)
                }
            }
        }
    }

    // Drawn after everything else, so the overlay covers the chat and its sheets while a game is
    // active. The room id is passed in two argument slots.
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
                { viewModel.leaveGame() }
            )
        }
    }
}

fun copyMessageText(context: Context, message: DMMessage) {
    // Empty text returns early, so nothing is copied and no toast is shown.
    val text = message.text.takeIf { it.isNotEmpty() } ?: return
    val cm = context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
    cm.setPrimaryClip(android.content.ClipData.newPlainText("nachricht", text))
    Toast.makeText(context, "Kopiert.", Toast.LENGTH_SHORT).show()
}
