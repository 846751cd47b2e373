/*
 * Hosts the narrow chats inbox. It collects the view model's flows, sets up a camera launcher for
 * quick photos, and starts the connection, presence load and seen marking once. It also shows the
 * new-DM sheet whenever the state asks for it. The body and sheet contents are built by
 * ChatsScreenBody and ChatsScreenSheetContent, which receive State holders instead of values so
 * they read current data each time they draw. A quick photo moves from the row's camera action,
 * which stores the target conversation, through the TakePicturePreview launcher into
 * quickPhotoPart's JPEG and then to sendQuickPhoto. The LazyItemScope wrappers at the end adapt
 * single list entries to the content builders.
 */
package de.quaririx.app.ui.screens.chats

import android.graphics.Bitmap
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.data.model.DMConversation
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwText
import java.io.ByteArrayOutputStream
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Chat-Inbox (schmales Layout): Kopf mit „Neue Nachricht“, Liste der Unterhaltungen mit
 * Pull-to-Refresh, Schnellfoto je Unterhaltung und das Blatt für eine neue DM.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatsScreen(
    onChatClick: (String) -> Unit,
    onNavigateToNotifications: () -> Unit,
    viewModel: ChatsViewModel = hiltViewModel(),
) {
    // The State holders themselves are handed down, not .value, so changes reach the readers
    // without rebuilding the remembered body.
    val uiState = viewModel.uiState.collectAsState()
    val liveOnline = viewModel.onlineUsernames.collectAsState()
    val presenceSeeded = viewModel.presenceSeeded.collectAsState()
    // The target is stored before the camera opens (ConversationCameraAction), so the result knows
    // which conversation the photo is for.
    val quickPhotoTarget = remember { mutableStateOf<DMConversation?>(null) }
    // The target is cleared before anything else. A cancelled capture that returns null therefore
    // also drops it, and a later result cannot go to a stale conversation.
    val quickCameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        val ziel = quickPhotoTarget.value
        quickPhotoTarget.value = null
        if (bitmap != null && ziel != null) viewModel.sendQuickPhoto(ziel, quickPhotoPart(bitmap))
    }

    // Keyed on Unit, this runs once when the screen enters composition, not on each recomposition.
    // It connects, loads presence and then marks everything seen, in that order.
    LaunchedEffect(Unit) {
        viewModel.ensureConnected()
        viewModel.loadPresence()
        // Opening the inbox counts as having seen the chat badge.
        viewModel.markAllSeen()
    }

    Scaffold(
        containerColor = Color.Transparent,
        topBar = {
            TopAppBar(
                title = ChatsScreenComposables.lambda1,
                actions = {
                    IconButton(onClick = { viewModel.setShowNewDM(true) }, content = ChatsScreenComposables.lambda2)
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color.Transparent,
                    titleContentColor = BwText,
                ),
            )
        },
    ) { paddingValues ->
        val body = remember(viewModel, onChatClick, onNavigateToNotifications, quickCameraLauncher) {
            // The builder is remembered against the view model, both callbacks and the launcher.
            // The State holders never change identity, so new data does not rebuild it.
            ChatsScreenBody(
                viewModel = viewModel,
                uiState = uiState,
                onNavigateToChat = onChatClick,
                onNavigateToNotifications = onNavigateToNotifications,
                liveOnline = liveOnline,
                presenceSeeded = presenceSeeded,
                quickCameraLauncher = quickCameraLauncher,
                quickPhotoTarget = quickPhotoTarget,
            )
        }
        body(paddingValues)
    }

    // Reading uiState.value here makes the sheet appear and disappear with showNewDM; dismissing
    // it sets the flag back to false.
    if (uiState.value.showNewDM) {
        LichtvorhangBlatt(onDismissRequest = { viewModel.setShowNewDM(false) }) {
            val inhalt = remember(viewModel, onChatClick) { ChatsScreenSheetContent(viewModel, onChatClick, uiState) }
            with(inhalt) { invoke() }
        }
    }
}

/** Schnellfoto als JPEG-Teil für den DM-Upload. */
private fun quickPhotoPart(bitmap: Bitmap): MultipartBody.Part {
    // The image is compressed at JPEG quality 88 of 100, and use closes the stream once the bytes
    // are taken.
    val bytes = ByteArrayOutputStream().use { out ->
        bitmap.compress(Bitmap.CompressFormat.JPEG, 88, out)
        out.toByteArray()
    }
    // The part is sent under form field "file" with file name "schnellfoto.jpg" and media type
    // image/jpeg.
    return MultipartBody.Part.createFormData("file", "schnellfoto.jpg", bytes.toRequestBody("image/jpeg".toMediaType()))
}

/** Inhalt unter dem Kopf: Pull-to-Refresh um die Liste. */
@Composable
internal fun ChatsScreenBodyContent(
    viewModel: ChatsViewModel,
    paddingValues: PaddingValues,
    uiState: State<ChatsUiState>,
    onNavigateToChat: (String) -> Unit,
    onNavigateToNotifications: () -> Unit,
    liveOnline: State<Set<String>>,
    presenceSeeded: State<Boolean>,
    quickCameraLauncher: ManagedActivityResultLauncher<*, *>,
    quickPhotoTarget: MutableState<DMConversation?>,
) {
    // The full-size Box provides the BoxScope that the refresh box content is invoked with.
    Box(Modifier.fillMaxSize()) {
    ChatsScreenRefreshBox(
        viewModel = viewModel,
        paddingValues = paddingValues,
        uiState = uiState,
        onNavigateToChat = onNavigateToChat,
        onNavigateToNotifications = onNavigateToNotifications,
        liveOnline = liveOnline,
        presenceSeeded = presenceSeeded,
        quickCameraLauncher = quickCameraLauncher,
        quickPhotoTarget = quickPhotoTarget,
    )(this)
    }
}

/** Kopfzeile der Liste: Story-Leiste und Inbox-Kopf. */
@Composable
internal fun LazyItemScope.ChatsScreenHeaderItem(
    viewModel: ChatsViewModel,
    onNavigateToChat: (String) -> Unit,
    uiState: State<ChatsUiState>,
) {
    ChatsHeaderContent(viewModel, onNavigateToChat, uiState)(this)
}

/** Aktivitätszeile, die zu den Benachrichtigungen führt. */
@Composable
internal fun LazyItemScope.ChatsScreenNotificationsItem(
    onNavigateToNotifications: () -> Unit,
    uiState: State<ChatsUiState>,
) {
    ChatsActivityContent(onNavigateToNotifications, uiState)(this)
}

/** Leerer Zustand statt der Unterhaltungen. */
@Composable
internal fun LazyItemScope.ChatsScreenEmptyItem(viewModel: ChatsViewModel) {
    ChatsEmptyContent(viewModel)(this)
}

/** Eine Unterhaltung der Liste. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun LazyItemScope.ChatsScreenConversationItem(
    conv: DMConversation,
    viewModel: ChatsViewModel,
    onNavigateToChat: (String) -> Unit,
    quickCameraLauncher: ManagedActivityResultLauncher<*, *>,
    liveOnline: State<Set<String>>,
    presenceSeeded: State<Boolean>,
    uiState: State<ChatsUiState>,
    quickPhotoTarget: MutableState<DMConversation?>,
) {
    // The single conversation is wrapped in a one-item list and drawn at index 0. The unchecked
    // cast assumes the launcher passed in is the TakePicturePreview one, which takes Void? and
    // returns Bitmap?.
    ChatsItemsContent(
        items = listOf(conv),
        viewModel = viewModel,
        onNavigateToChat = onNavigateToChat,
        quickCameraLauncher = quickCameraLauncher as ManagedActivityResultLauncher<Void?, Bitmap?>,
        liveOnlineDelegate = liveOnline,
        presenceSeededDelegate = presenceSeeded,
        uiStateDelegate = uiState,
        quickPhotoTargetDelegate = quickPhotoTarget,
    )(this, 0)
}
