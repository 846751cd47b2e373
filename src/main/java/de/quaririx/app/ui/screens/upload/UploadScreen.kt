/*
 * Builds the Compose upload screen, where a user gets media and then fills in the rest of the
 * post. Media comes from the system photo picker, a content picker, a camera app, or a result file
 * found through kiVideoId. The form adds a title, a description, an optional sound, tagged
 * contacts and linked civilizations, and the files then go to UploadViewModel. Selection and text
 * live in MutableState holders that UploadScreen remembers and passes by reference to helpers such
 * as UploadScreenBoxContent and applyCapturedMedia, so every helper reads and writes the same
 * values. Camera capture keeps a PendingCameraCapture in state between the launch and the result:
 * two empty cache files get FileProvider URIs, a chooser offers photo and video capture into them,
 * and the result callback applies whichever file received data. Publishing is gated on an age
 * rating, and a dialog shown on completion reports back through onPublished.
 */
package de.quaririx.app.ui.screens.upload

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Create
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.Face
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.InputChip
import androidx.compose.material3.InputChipDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import de.quaririx.app.R
import de.quaririx.app.data.editor.VideoEntfernenAuftraege
import de.quaririx.app.data.model.CivilizationItem
import de.quaririx.app.data.model.StudioSound
import de.quaririx.app.editor.entfernen.KiHerkunft
import de.quaririx.app.erwaehnung.KontaktVorschlaege
import de.quaririx.app.erwaehnung.ErwVorschlag
import de.quaririx.app.erwaehnung.MarkierungWahl
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.WBBackground
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.editor.alsContentUri
import de.quaririx.app.ui.events.FeedRefreshEvents
import de.quaririx.app.ui.media.rememberForegroundPlaybackAllowed
import de.quaririx.app.ui.screens.shared.FskStufe
import de.quaririx.app.ui.screens.shared.FskWahlDialog
import de.quaririx.app.ui.theme.WbBorderActive
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun UploadScreen(
    onBack: () -> Unit = {},
    onPublished: (String) -> Unit = {},
    autoOpenCamera: Boolean = false,
    kiVideoId: String? = null,
    viewModel: UploadViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    // stateState is kept as the State object, not only delegated, because helpers receive it and
    // read the latest UiState when their callbacks run, rather than a value captured in an earlier
    // composition.
    val stateState = viewModel.state.collectAsState()
    val state by stateState
    // Each form value is held as a remembered MutableState and also delegated locally. The holder,
    // not the value, is what goes to helpers, so their writes land in this screen's state and
    // trigger recomposition here.
    val titleState = remember { mutableStateOf("") }
    var title by titleState
    val descriptionState = remember { mutableStateOf(TextFieldValue("")) }
    var description by descriptionState
    val descriptionFocusedState = remember { mutableStateOf(false) }
    var descriptionFocused by descriptionFocusedState
    // The description is read once per composition, so callbacks built in this composition pass
    // the text as it was at that moment.
    val descriptionText = description.text
    val selectedUriState = remember { mutableStateOf<Uri?>(null) }
    var selectedUri by selectedUriState
    val selectedUrisState = remember { mutableStateOf<List<Uri>>(emptyList()) }
    var selectedUris by selectedUrisState
    val isSubmittingState = remember { mutableStateOf(false) }
    var isSubmitting by isSubmittingState
    // Holds an action waiting for an age rating. While it is non-null the rating dialog below is
    // composed.
    var pendingFskAction by remember { mutableStateOf<(() -> Unit)?>(null) }

    // Runs the action right away when an age rating is set, otherwise asks for one first.
    val requireAgeRating: (() -> Unit) -> Unit = { aktion ->
        if (FskStufe.zuFsk(state.ageRating) != null) {
            aktion()
        } else {
            // A second request made before the dialog closes overwrites the first, so only the
            // latest waiting action can run.
            pendingFskAction = aktion
        }
    }

    // The dialog exists only while an action waits. Its first callback receives the chosen rating,
    // stores it in the ViewModel, clears the slot and then runs the action. The second callback
    // only clears the slot, so the waiting action is dropped and never runs.
    pendingFskAction?.let { action ->
        FskWahlDialog(
            { fsk ->
                viewModel.setAgeRating(fsk)
                pendingFskAction = null
                action()
            },
            { pendingFskAction = null },
        )
    }

    // Keyed on Unit, so quota, filters and upload enhancements load once when the screen enters
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadQuota()
        viewModel.loadFilters()
        viewModel.loadUploadEnhancements()
    }
    // Runs again on every phase change. Once the ViewModel no longer reports an upload, the local
    // isSubmitting flag is reset so the submit control, which reads isSubmittingState, can enable
    // again after a failure or a finish.
    LaunchedEffect(state.phase) {
        if (!state.isUploading) {
            isSubmitting = false
        }
    }
    // Set to true only by the isDone effect below, and set to false by finishPublished or by
    // whoever holds showDoneModalState.
    val showDoneModalState = remember { mutableStateOf(false) }
    var showDoneModal by showDoneModalState
    LaunchedEffect(state.isDone) {
        if (state.isDone) {
            showDoneModal = true
        }
    }
    UploadFormLeeren(state.isDone, titleState, descriptionState, selectedUriState, selectedUrisState)
    // Photo mode checks the multi-image list and every other type checks the single Uri. For
    // example, type "Foto" with selectedUri set but selectedUris empty gives false.
    val hasMedia = if (state.selectedType == "Foto") selectedUris.isNotEmpty() else selectedUri != null

    // Ends the done flow: it decides whether the feed should refresh, closes the dialog, and hands
    // a "type:url" string to onPublished.
    fun finishPublished() {
        // With selectedType "Clip" and no uploadedUrl this yields "Clip:"; a missing URL becomes
        // empty text, so the prefix and the colon are always present.
        val result = "${state.selectedType}:${state.uploadedUrl ?: ""}"
        // Nothing is announced while the publish is waiting. A draft announces only once it has a
        // non-blank uploadedUrl, and a non-draft upload always announces.
        if (!state.publishWaiting) {
            if (state.draftId != null) {
                if (!state.uploadedUrl.isNullOrBlank()) {
                    FeedRefreshEvents.notifyPublished()
                }
            } else {
                FeedRefreshEvents.notifyPublished()
            }
        }
        // The modal flag is cleared before the caller is notified, so the dialog is already gone
        // if onPublished navigates away.
        showDoneModal = false
        onPublished(result)
    }

    if (showDoneModal) {
        // Dismissing the dialog by tapping outside or pressing back counts as finishing, through
        // the same finishPublished path.
        Dialog(onDismissRequest = { finishPublished() }) {
            // The card content receives a callback that sends its string straight to onPublished,
            // with null turned into an empty string. That path does not go through
            // finishPublished, so FeedRefreshEvents is not called there. The content also gets
            // showDoneModalState, so it can close the dialog itself.
            Card(
                Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF1A1A2E)),
            ) {
                // Veröffentlicht, Entwurf gespeichert oder wartend; "Neu hochladen" setzt den Zustand zurück.
                UploadDoneCardContent(stateState, { onPublished(it ?: "") }, viewModel, showDoneModalState)
            }
        }
    }

    val singleMediaLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        selectedUri = uri
        selectedUris = uri?.let { listOf(it) } ?: emptyList()
    }
    val multiImageLauncher = rememberLauncherForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(12)) { uris ->
        if (uris.isEmpty()) return@rememberLauncherForActivityResult
        // This caps the list at 12 even if the picker ignores the maximum, and it keeps the pick
        // order.
        selectedUris = uris.take(12)
        selectedUri = selectedUris.firstOrNull()
    }
    // The image-only picker request is built once and reused for every launch, instead of being
    // rebuilt on each recomposition.
    val imageRequest = remember {
        PickVisualMediaRequest.Builder()
            .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly)
            .build()
    }
    // Keeps the two output URIs from launching a camera app until its result arrives in a later
    // callback. Storing them in state lets that callback find the files it has to inspect.
    val pendingCameraCaptureState = remember { mutableStateOf<PendingCameraCapture?>(null) }
    var pendingCameraCapture by pendingCameraCaptureState

    // Local shortcut that binds the screen's context, ViewModel and holders, so the launcher
    // callbacks below only pass the Uri and whether it is a photo.
    fun applyCapturedMedia(uri: Uri, isPhoto: Boolean) {
        applyCapturedMedia(context, viewModel, stateState, selectedUrisState, selectedUriState, titleState, uri, isPhoto)
    }

    // Camera result handling: it picks between the prepared video file, the prepared photo file
    // and a Uri returned in the result Intent, checked in that order.
    val cameraLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val capture = pendingCameraCapture
        // The slot is cleared before the result code is checked, so a cancelled capture also drops
        // its URIs, and the next capture has to prepare a new pair.
        pendingCameraCapture = null
        // A cancelled or failed capture applies nothing and shows no message.
        if (result.resultCode != Activity.RESULT_OK) return@rememberLauncherForActivityResult
        // Both files exist empty from the start, so a length above zero shows which one the camera
        // app wrote. A missing capture or an unreadable file counts as 0.
        val imageLength = capture?.imageUri?.let { contentLength(context, it) } ?: 0L
        val videoLength = capture?.videoUri?.let { contentLength(context, it) } ?: 0L
        val returnedUri = result.data?.data
        when {
            // Video wins when it has data and is at least as large as the photo. With image 0 and
            // video 5 000 000 bytes, the video is applied; with image 2 000 000 and video 0, the
            // next branch applies the photo.
            capture != null && videoLength > 0L && videoLength >= imageLength -> applyCapturedMedia(capture.videoUri, false)
            capture != null && imageLength > 0L -> applyCapturedMedia(capture.imageUri, true)
            // Fallback for when no prepared file received data, or when no capture was pending:
            // the Uri the camera app returned is used, and its MIME type decides the mode.
            returnedUri != null -> {
                val type = context.contentResolver.getType(returnedUri)
                // A null MIME type becomes an empty string, so the Uri is treated as video, not as
                // a photo.
                applyCapturedMedia(returnedUri, (type ?: "").startsWith("image/"))
            }
            else -> Toast.makeText(context, AppTexte.s(R.string.uploadscr_capture_read_failed), Toast.LENGTH_SHORT).show()
        }
    }

    fun launchCameraChooser() {
        launchCameraChooser(context, stateState, cameraLauncher, pendingCameraCaptureState)
    }

    // When the permission is granted the chooser opens at once. When it is refused the user only
    // sees a toast and no capture starts.
    val cameraPermissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            launchCameraChooser()
        } else {
            Toast.makeText(context, AppTexte.s(R.string.uploadscr_camera_permission_missing), Toast.LENGTH_SHORT).show()
        }
    }

    // Passes the permission launcher, the camera launcher and the pending-capture holder, so the
    // helper can either ask for permission or start a capture directly.
    fun openDeviceCamera() {
        openDeviceCamera(context, cameraPermissionLauncher, stateState, selectedUrisState, cameraLauncher, pendingCameraCaptureState)
    }

    // Keyed on kiVideoId, so this runs again when a different id arrives. A null or blank id
    // returns at once.
    LaunchedEffect(kiVideoId) {
        val videoId = kiVideoId?.takeIf { it.isNotBlank() } ?: return@LaunchedEffect
        // The result-file lookup runs on the IO dispatcher, off the main thread; a null result
        // means no file exists for this id.
        val datei = withContext(Dispatchers.IO) { VideoEntfernenAuftraege.ergebnisDatei(context, videoId) }
        if (datei == null) {
            Toast.makeText(context, AppTexte.s(R.string.entv_fehler_nicht_gefunden), Toast.LENGTH_SHORT).show()
            return@LaunchedEffect
        }
        // The file is wrapped as a content Uri, and KiHerkunft.merke records its string form with
        // "entfernen" before the media is applied as a video.
        val uri = alsContentUri(context, datei)
        KiHerkunft.merke(uri.toString(), "entfernen")
        // VideoEntfernenAuftraege.uebernommen runs only after a file was found and its Uri was
        // built; the not-found path returns before reaching it.
        VideoEntfernenAuftraege.uebernommen(context, videoId)
        applyCapturedMedia(uri, false)
    }

    // When autoOpenCamera is true, the camera flow starts 320 ms after the screen first composes,
    // not immediately.
    LaunchedEffect(autoOpenCamera) {
        if (autoOpenCamera) {
            delay(320L)
            openDeviceCamera()
        }
    }

    // Photos picked one after another join the carousel in pick order (at most 12); a video is
    // picked as a file.
    val geordneteBilder = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // Joins the new photo, removes duplicates and keeps the first 12. With [a, b] and b
            // picked again, the list stays [a, b]; with 12 photos already present, a thirteenth is
            // cut by take(12).
            selectedUris = (selectedUris + uri).distinct().take(12)
            // first() cannot fail here, because the list contains at least the Uri just added.
            selectedUri = selectedUris.first()
        }
    }
    // GetContent takes a MIME type string when launched. The picked Uri, which may be null on
    // cancel, goes to addPickedUri together with both selection holders.
    val videoLauncher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        addPickedUri(selectedUriState, selectedUrisState, uri)
    }

    WBBackground {
        // The upload route shows the fuller first-commit body (rights, visibility, progress,
        // drafts); the shorter one below stays unused.
        Box(Modifier.fillMaxSize()) {
            // Every state holder and launcher goes down by reference, so the box content edits
            // this screen's title, description, selection, focus and submitting state directly.
            UploadScreenBoxContent(
                stateState, geordneteBilder, imageRequest, videoLauncher, context, viewModel, hasMedia,
                requireAgeRating, descriptionText, onBack, selectedUriState, selectedUrisState, titleState,
                cameraLauncher, cameraPermissionLauncher, pendingCameraCaptureState, descriptionState,
                descriptionFocusedState, isSubmittingState,
            )
        }
    }
    @Suppress("UNUSED_VARIABLE")
    val kurzform: @Composable () -> Unit = {
        Column(
            Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            IconButton(onClick = onBack) {
                Icon(Icons.Outlined.Close, null, tint = WbTextSecondary)
            }
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                UploadTypeButton("Foto", Icons.Outlined.Face, state.selectedType == "Foto", Modifier.weight(1f)) {
                    viewModel.setType("Foto")
                    multiImageLauncher.launch(imageRequest)
                }
                UploadTypeButton("Clip", Icons.Outlined.PlayArrow, state.selectedType == "Clip", Modifier.weight(1f)) {
                    viewModel.setType("Clip")
                    singleMediaLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.VideoOnly))
                }
                UploadTypeButton(stringResource(R.string.uploadscr_capture), Icons.Outlined.Add, false, Modifier.weight(1f)) {
                    openDeviceCamera()
                }
            }
            val previewUri = selectedUri
            if (state.selectedType == "Clip" && previewUri != null) {
                UploadVideoPreview(previewUri, Modifier.fillMaxWidth().height(240.dp))
            }
            UploadExpandingTextField(
                label = "Titel",
                icon = Icons.Outlined.Create,
                value = title,
                onValueChange = { title = it },
                minLines = 1,
                maxLines = 2,
                keyboardOptions = KeyboardOptions.Default,
            )
            UploadExpandingTextField(
                label = "Beschreibung",
                icon = Icons.Outlined.Edit,
                value = descriptionText,
                onValueChange = {},
                minLines = 3,
                maxLines = 8,
                keyboardOptions = KeyboardOptions.Default,
                textFieldValue = description,
                onTextFieldValueChange = { description = it },
                onFocusChange = { descriptionFocused = it },
            )
            UploadEnhancementPanel(
                state = state,
                onSelectSound = viewModel::setSelectedSound,
                onContactInputChange = viewModel::setContactInput,
                onAddContact = viewModel::addContact,
                onSelectSuggestion = viewModel::addContact,
                onRemoveContact = viewModel::removeContact,
                onToggleCivilization = viewModel::toggleCivilizationLink,
            )
            Button(
                onClick = {
                    requireAgeRating {
                        isSubmitting = true
                        if (state.selectedType == "Foto" && selectedUris.size > 1) viewModel.uploadFiles(context, selectedUris, title, descriptionText)
                        else selectedUri?.let { viewModel.uploadFile(context, it, title, descriptionText) }
                    }
                },
                enabled = hasMedia && !isSubmitting && !state.isUploading && !descriptionFocused,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text("Upload")
            }
        }
    }
}

/**
 * Outlined multi-line field with two modes. It uses TextFieldValue mode when both textFieldValue
 * and onTextFieldValueChange are given, so cursor and selection survive, and plain String mode
 * otherwise.
 */
@Composable
internal fun UploadExpandingTextField(
    label: String,
    icon: ImageVector,
    value: String,
    onValueChange: (String) -> Unit,
    minLines: Int,
    maxLines: Int,
    keyboardOptions: KeyboardOptions,
    textFieldValue: TextFieldValue? = null,
    onTextFieldValueChange: ((TextFieldValue) -> Unit)? = null,
    onFocusChange: (Boolean) -> Unit = {},
) {
    // The requester is remembered per field and attached through the modifier below, so
    // bringIntoView scrolls the nearest scrollable parent until this field is visible.
    val bringIntoViewRequester = remember { BringIntoViewRequester() }
    val coroutineScope = rememberCoroutineScope()
    val feldModifier = Modifier
        .fillMaxWidth()
        .bringIntoViewRequester(bringIntoViewRequester)
        .onFocusChanged { focusState ->
            onFocusChange(focusState.isFocused)
            if (focusState.isFocused) {
                // bringIntoView is a suspend function, so it runs in the composition-scoped
                // coroutine scope, which is cancelled when the field leaves the composition.
                coroutineScope.launch { bringIntoViewRequester.bringIntoView() }
            }
        }
    // One color set serves both modes, so a field looks the same whichever mode is used.
    val colors = OutlinedTextFieldDefaults.colors(
        focusedTextColor = WbTextPrimary,
        unfocusedTextColor = WbTextPrimary,
        focusedContainerColor = Color.White.copy(alpha = 0.04f),
        unfocusedContainerColor = Color.White.copy(alpha = 0.04f),
        cursorColor = WbNeonBlue,
        focusedBorderColor = WbNeonBlue.copy(alpha = 0.55f),
        unfocusedBorderColor = Color.White.copy(alpha = 0.1f),
        focusedLabelColor = WbNeonBlue,
        unfocusedLabelColor = WbTextSecondary,
        focusedPlaceholderColor = WbTextTertiary,
        unfocusedPlaceholderColor = WbTextTertiary,
    )
    // In this mode the value and onValueChange parameters are ignored, and the icon tint follows
    // the TextFieldValue text.
    if (textFieldValue != null && onTextFieldValueChange != null) {
        OutlinedTextField(
            value = textFieldValue,
            onValueChange = onTextFieldValueChange,
            modifier = feldModifier,
            label = { Text(label) },
            placeholder = { Text(label) },
            leadingIcon = {
                Icon(
                    icon,
                    null,
                    tint = if (textFieldValue.text.isBlank()) WbTextTertiary else WbNeonBlue.copy(alpha = 0.78f),
                )
            },
            keyboardOptions = keyboardOptions,
            singleLine = false,
            maxLines = maxLines,
            minLines = minLines,
            shape = RoundedCornerShape(18.dp),
            colors = colors,
        )
        // Returning here keeps the String-mode field below from also being composed.
        return
    }
    // String mode: the icon turns from tertiary to blue once the value holds any non-blank text.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = feldModifier,
        label = { Text(label) },
        placeholder = { Text(label) },
        leadingIcon = {
            Icon(
                icon,
                null,
                tint = if (value.isBlank()) WbTextTertiary else WbNeonBlue.copy(alpha = 0.78f),
            )
        },
        keyboardOptions = keyboardOptions,
        singleLine = false,
        maxLines = maxLines,
        minLines = minLines,
        shape = RoundedCornerShape(18.dp),
        colors = colors,
    )
}

/**
 * Renders the sound chips, the contact input with its suggestions and chips, and the civilization
 * chips. It changes nothing itself and reports every choice through its callbacks.
 */
@Composable
internal fun UploadEnhancementPanel(
    state: UploadUiState,
    onSelectSound: (String?) -> Unit,
    onContactInputChange: (String) -> Unit,
    onAddContact: () -> Unit,
    onSelectSuggestion: (ErwVorschlag) -> Unit,
    onRemoveContact: (String) -> Unit,
    onToggleCivilization: (String) -> Unit,
) {
    // Focus of the contact field is kept only here and used to decide whether suggestions show.
    var contactFieldFocused by remember { mutableStateOf(false) }
    // With 12 selected contacts the field is disabled and suggestions are hidden; with 11
    // selected, one more can still be added.
    val contactLimitReached = state.selectedContacts.size >= 12
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        // The music section is left out entirely when no studio sounds are loaded.
        if (state.studioSounds.isNotEmpty()) {
            Text(
                stringResource(R.string.uploadscr_music),
                color = WbTextTertiary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The "Ohne" chip stands for no sound: it is selected while selectedSoundId is
                // null, and clicking it clears the choice.
                FilterChip(
                    selected = state.selectedSoundId == null,
                    onClick = { onSelectSound(null) },
                    label = { Text("Ohne", fontSize = 10.sp) },
                    modifier = Modifier.height(32.dp),
                    leadingIcon = { Icon(Icons.Outlined.Close, null, Modifier.size(14.dp)) },
                    colors = uploadChipColors(),
                )
                // At most the first 12 sounds get chips; the rest of the list is not shown.
                state.studioSounds.take(12).forEach { sound: StudioSound ->
                    val locked = sound.locked || (!state.musicAllowed && sound.premium)
                    // Label fallback: the title if it is not blank, then the name, then "Track". A
                    // sound with a blank title and name "Orbit" shows "Orbit".
                    val title = sound.title.ifBlank { sound.name.ifBlank { "Track" } }
                    // Clicking the selected sound sends null, so a second click deselects it.
                    // Clicking another sound sends that sound's id.
                    FilterChip(
                        selected = state.selectedSoundId == sound.id,
                        onClick = { onSelectSound(if (state.selectedSoundId == sound.id) null else sound.id) },
                        label = {
                            Text(if (locked) "$title \uD83D\uDD12" else title, fontSize = 10.sp, maxLines = 1)
                        },
                        modifier = Modifier.height(32.dp),
                        enabled = !locked,
                        leadingIcon = { Icon(Icons.Outlined.PlayArrow, null, Modifier.size(14.dp)) },
                        colors = uploadChipColors(),
                    )
                }
            }
        }
        Text(
            stringResource(R.string.erw_personen_markieren),
            color = WbTextTertiary,
            fontSize = 11.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The add button is enabled only for non-blank input; whether a contact is actually added
        // is left to onAddContact.
        OutlinedTextField(
            value = state.contactInput,
            onValueChange = onContactInputChange,
            modifier = Modifier.fillMaxWidth().onFocusChanged { contactFieldFocused = it.isFocused },
            enabled = !contactLimitReached,
            label = { Text(stringResource(R.string.erw_personen_markieren)) },
            placeholder = { Text("@") },
            leadingIcon = { Icon(Icons.Outlined.Person, null) },
            trailingIcon = {
                IconButton(onClick = onAddContact, enabled = state.contactInput.isNotBlank()) {
                    Icon(
                        Icons.Outlined.Add,
                        null,
                        tint = if (state.contactInput.isNotBlank()) WbNeonBlue else WbTextTertiary,
                    )
                }
            },
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedTextColor = WbTextPrimary,
                unfocusedTextColor = WbTextPrimary,
                focusedContainerColor = Color.White.copy(alpha = 0.04f),
                unfocusedContainerColor = Color.White.copy(alpha = 0.04f),
                cursorColor = WbNeonBlue,
                focusedBorderColor = WbNeonBlue.copy(alpha = 0.55f),
                unfocusedBorderColor = Color.White.copy(alpha = 0.1f),
                focusedLabelColor = WbNeonBlue,
                unfocusedLabelColor = WbTextSecondary,
            ),
        )
        // Suggestions are offered only while the field has focus and the 12-contact limit is not
        // reached. A picked suggestion goes to onSelectSuggestion.
        KontaktVorschlaege(state.contactInput, contactFieldFocused && !contactLimitReached, onSelectSuggestion)
        if (state.selectedContacts.isNotEmpty()) {
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Each chip removes its contact by username when tapped. The chips are never shown
                // as selected, so only the trailing icon marks them as removable.
                state.selectedContacts.forEach { person: MarkierungWahl ->
                    val removeDescription = stringResource(R.string.erw_entfernen, person.displayName)
                    InputChip(
                        selected = false,
                        onClick = { onRemoveContact(person.username) },
                        label = { Text(person.displayName, fontSize = 10.sp, maxLines = 1) },
                        modifier = Modifier.height(32.dp),
                        trailingIcon = { Icon(Icons.Outlined.Close, removeDescription, Modifier.size(14.dp)) },
                        colors = InputChipDefaults.inputChipColors(
                            selectedContainerColor = WbNeonBlue.copy(alpha = 0.18f),
                            selectedLabelColor = WbTextPrimary,
                            selectedTrailingIconColor = WbTextSecondary,
                        ),
                    )
                }
            }
        }
        if (state.civilizationLinks.isNotEmpty()) {
            Text(
                stringResource(R.string.uploadscr_universes),
                color = WbTextTertiary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Row(
                Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // At most 14 civilizations get chips. Each click toggles that id, and selection is
                // read from selectedCivilizationIds.
                state.civilizationLinks.take(14).forEach { civ: CivilizationItem ->
                    FilterChip(
                        selected = state.selectedCivilizationIds.contains(civ.id),
                        onClick = { onToggleCivilization(civ.id) },
                        label = { Text("${civ.emoji} ${civ.name}", fontSize = 10.sp, maxLines = 1) },
                        modifier = Modifier.height(32.dp),
                        leadingIcon = { Icon(Icons.Outlined.Check, null, Modifier.size(14.dp)) },
                        colors = uploadChipColors(),
                    )
                }
            }
        }
    }
}

/**
 * Shared chip colors for the sound and civilization chips, with dimmed disabled colors so locked
 * sounds stand out.
 */
@Composable
private fun uploadChipColors(): SelectableChipColors = FilterChipDefaults.filterChipColors(
    containerColor = Color.White.copy(alpha = 0.04f),
    labelColor = WbTextSecondary,
    iconColor = WbTextTertiary,
    disabledContainerColor = Color.White.copy(alpha = 0.025f),
    disabledLabelColor = WbTextTertiary.copy(alpha = 0.58f),
    disabledLeadingIconColor = WbTextTertiary.copy(alpha = 0.45f),
    selectedContainerColor = WbNeonBlue.copy(alpha = 0.2f),
    selectedLabelColor = WbNeonBlue,
    selectedLeadingIconColor = WbNeonBlue,
)

@Composable
internal fun UploadTypeButton(
    label: String,
    icon: ImageVector,
    active: Boolean,
    modifier: Modifier,
    onClick: () -> Unit
) {
    // An active button gets a 1.2 dp border in the active border color and a blue tint, while an
    // inactive one gets a 1 dp faint white border. Elevation is zero in all states.
    AktionsKnopf(
        onClick = onClick,
        modifier = modifier.height(64.dp),
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(containerColor = Color.Transparent),
        elevation = ButtonDefaults.buttonElevation(0.dp, 0.dp, 0.dp),
        border = BorderStroke(
            if (active) 1.2.dp else 1.dp,
            if (active) WbBorderActive.copy(alpha = 0.7f) else Color.White.copy(alpha = 0.1f),
        ),
        contentPadding = PaddingValues(0.dp),
    ) {
        Box(
            Modifier.fillMaxSize().background(
                if (active) WbNeonBlue.copy(alpha = 0.10f) else Color.White.copy(alpha = 0.03f),
                RoundedCornerShape(18.dp)
            ),
            contentAlignment = Alignment.Center
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Icon(icon, null, Modifier.size(20.dp), tint = if (active) WbNeonBlue else WbTextSecondary)
                Text(label, fontSize = 12.sp, color = if (active) WbNeonBlue else WbTextSecondary, fontWeight = if (active) FontWeight.SemiBold else FontWeight.Normal)
            }
        }
    }
}

@Composable
internal fun UploadVideoPreview(uri: Uri, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val foregroundPlaybackAllowed = rememberForegroundPlaybackAllowed()
    // Keyed on uri, so a new Uri starts with the spinner again until its own player is ready.
    var isReady by remember(uri) { mutableStateOf(false) }
    // One player per Uri. A new Uri builds a fresh player, and the DisposableEffect below, keyed
    // the same way, handles the old one.
    val player = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            repeatMode = Player.REPEAT_MODE_ONE
            // Muted, and set to REPEAT_MODE_ONE so the clip loops.
            volume = 0f
            prepare()
            // Takes the permission value at build time only; later changes reach the player
            // through the LaunchedEffect below.
            playWhenReady = foregroundPlaybackAllowed
            // isReady becomes true on the first STATE_READY and is not set back to false for this
            // Uri.
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    if (playbackState == Player.STATE_READY) {
                        isReady = true
                    }
                }
            })
        }
    }
    // The callback with id 0 is invoked with the effect scope and cast to DisposableEffectResult,
    // so it has to return one for id 0 or the cast fails at runtime.
    DisposableEffect(uri) { UploadPreviewPlayerCallback(player, 0)(this) as DisposableEffectResult }
    // Re-runs when the player or the permission changes, keeping playWhenReady in step and
    // explicitly playing or pausing.
    LaunchedEffect(player, foregroundPlaybackAllowed) {
        player.playWhenReady = foregroundPlaybackAllowed
        if (foregroundPlaybackAllowed) {
            player.play()
        } else {
            player.pause()
        }
    }
    // A black box behind the view, with a spinner on top until the player first reports ready.
    Box(modifier.background(Color.Black), contentAlignment = Alignment.Center) {
        // UploadPreviewPlayerCallback: id 1 builds the view, id 2 rebinds the player.
        AndroidView(
            factory = { ctx -> UploadPreviewPlayerCallback(player, 1)(ctx) as PlayerView },
            modifier = Modifier.fillMaxSize(),
            update = { view -> UploadPreviewPlayerCallback(player, 2)(view) },
            onRelease = { view ->
                view.player = null
            },
        )
        // Shown only until isReady turns true; buffering later in playback does not bring it back.
        if (!isReady) {
            CircularProgressIndicator(
                Modifier.size(28.dp),
                color = WbNeonBlue,
                strokeWidth = 2.dp,
            )
        }
    }
}

/** Gibt den Player frei, sobald die Vorschau die Komposition verlässt. */
internal fun previewPlayerDisposableEffect(player: ExoPlayer, scope: DisposableEffectScope): DisposableEffectResult =
    with(scope) { onDispose { player.release() } }

/** Baut die PlayerView der Vorschau: ohne Bedienelemente, bildfüllend, ohne Puffer-Anzeige. */
internal fun createPreviewPlayerView(player: ExoPlayer, ctx: Context): PlayerView =
    PlayerView(ctx, null).apply {
        // The player is attached at creation; later passes rebind it through
        // bindPreviewPlayerView.
        this.player = player
        useController = false
        resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        setShowBuffering(PlayerView.SHOW_BUFFERING_NEVER)
        // MATCH_PARENT lets the view fill the AndroidView, which is sized by fillMaxSize.
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
    }

/** Bindet den aktuellen Player erneut, falls die View noch einen anderen hält. */
internal fun bindPreviewPlayerView(player: ExoPlayer, view: PlayerView) {
    // Compares by reference, so update passes that see the same player leave the view untouched
    // and only a different player is assigned.
    if (view.player !== player) {
        view.player = player
    }
}

/**
 * Returns the byte size of a content Uri, or 0 when the size is unknown or cannot be read.
 */
private fun contentLength(context: Context, uri: Uri): Long {
    return runCatching {
        // statSize can be negative, for example -1 when the size is not known, and coerceAtLeast
        // turns that into 0. A null descriptor or any thrown exception also yields 0.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize.coerceAtLeast(0L) } ?: 0L
    }.getOrDefault(0L)
}

/**
 * Builds a chooser offering both photo and video capture, each writing into its own prepared URI,
 * with the order set by isPhoto.
 */
internal fun buildCameraCaptureChooserIntent(
    context: Context,
    capture: PendingCameraCapture,
    isPhoto: Boolean,
): Intent {
    val imageIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
        putExtra(MediaStore.EXTRA_OUTPUT, capture.imageUri)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
    val videoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
        putExtra(MediaStore.EXTRA_OUTPUT, capture.videoUri)
        // The video capture is limited to 60 seconds through EXTRA_DURATION_LIMIT, whose unit is
        // seconds.
        putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }
    // Grants read and write access to every app that can handle each intent, so whichever camera
    // app the user picks can write to the FileProvider URI.
    grantCameraUri(context, imageIntent, capture.imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    grantCameraUri(context, videoIntent, capture.videoUri, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    // With isPhoto true, the chooser wraps the photo intent and adds video capture as an extra
    // entry; with false, the roles swap.
    val primary = if (isPhoto) videoIntent else imageIntent
    val secondary = if (isPhoto) imageIntent else videoIntent
    return Intent.createChooser(secondary, context.getString(R.string.uploadscr_capture)).apply {
        putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(primary))
    }
}

/**
 * Queries the activities that resolve the intent by default and grants the URI to each one's
 * package. If none match, no grant is made.
 */
private fun grantCameraUri(context: Context, intent: Intent, uri: Uri, modeFlags: Int) {
    @Suppress("DEPRECATION")
    context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
        .forEach { context.grantUriPermission(it.activityInfo.packageName, uri, modeFlags) }
}

/**
 * Prepares the output pair for a capture. It throws IOException when a file cannot be created, and
 * then no capture is returned.
 */
@Throws(IOException::class)
internal fun createPendingCameraCapture(context: Context): PendingCameraCapture {
    // Files go under the app's cache directory, in a folder that is created if it is missing.
    val outputDirectory = File(context.cacheDir, "camera_uploads").apply { mkdirs() }
    val timestamp = System.currentTimeMillis()
    // Both names share one millisecond timestamp, and both files are created empty. The capture
    // callback relies on that: the file that later has data is the one that was captured.
    val imageFile = File(outputDirectory, "quaririx_photo_$timestamp.jpg").apply { createNewFile() }
    val videoFile = File(outputDirectory, "quaririx_clip_$timestamp.mp4").apply { createNewFile() }
    // Both URIs use the authority "<packageName>.fileprovider", which has to match the
    // FileProvider declared for this app.
    val imageUri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        imageFile,
    )
    val videoUri = FileProvider.getUriForFile(
        context,
        "${context.packageName}.fileprovider",
        videoFile,
    )
    return PendingCameraCapture(imageUri, videoUri)
}
