/*
 * Builds the scrollable body of the upload screen inside a BoxScope and wires its helpers for
 * camera capture. The composable reads UploadUiState for rendering and sends type, visibility, age
 * rating, filter and enhancement changes to UploadViewModel. The selected URIs, title and
 * description live in MutableState holders owned by the caller, and click handlers here write to
 * them directly. The camera path runs openDeviceCamera first, which checks the 12-photo limit and
 * the CAMERA permission, then launchCameraChooser, which stores a PendingCameraCapture before it
 * starts the chooser intent. applyCapturedMedia merges one captured URI into the selection and
 * fills a blank title. Publishing and saving a draft both go through the caller's mitFsk wrapper
 * before submitUpload or submitLocalReel runs.
 */
package de.quaririx.app.ui.screens.upload

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import de.quaririx.app.i18n.AppTexte
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.ChevronLeft
import androidx.compose.material.icons.outlined.ChevronRight
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material.icons.outlined.PhotoCamera
import androidx.compose.material.icons.outlined.PhotoLibrary
import androidx.compose.material.icons.outlined.PlayCircle
import androidx.compose.material.icons.outlined.Publish
import androidx.compose.material.icons.outlined.Title
import androidx.compose.material.icons.outlined.VideoLibrary
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.erwaehnung.ErwaehnungVorschlaege
import de.quaririx.app.ui.components.WBOutlineButton
import de.quaririx.app.ui.components.WBPrimaryButton
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.editor.UploadEditorLeiste
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste
import de.quaririx.app.ui.theme.bwDanger
import de.quaririx.app.ui.theme.wbNeonBlue
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary
import de.quaririx.app.ui.theme.wbTextTertiary

/**
 * Lays out the whole upload form as one vertically scrolling column, from header and quota bar
 * down to the submit, draft and cancel buttons. Rendering reads uiState and the caller's
 * MutableState holders. Media choice, reordering and editing write straight into selectedUri and
 * selectedUris, which the caller shares with its pickers and camera callbacks. The two selections
 * are kept in step by one rule: whenever selectedUris changes, selectedUri becomes its first
 * element. hasSelection and description are computed by the caller and passed in as plain values,
 * so they reflect the holders only as of the current recomposition.
 */
@Composable
internal fun BoxScope.UploadScreenBoxContent(
    uiState: State<UploadUiState>,
    imagePickerLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>,
    geordneteBildAuswahl: PickVisualMediaRequest,
    pickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
    context: Context,
    viewModel: UploadViewModel,
    hasSelection: Boolean,
    mitFsk: (() -> Unit) -> Unit,
    description: String,
    onBack: () -> Unit,
    selectedUri: MutableState<Uri?>,
    selectedUris: MutableState<List<Uri>>,
    title: MutableState<String>,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    pendingCameraCapture: MutableState<PendingCameraCapture?>,
    descriptionWert: MutableState<TextFieldValue>,
    descriptionFokus: MutableState<Boolean>,
    isSubmitting: MutableState<Boolean>
) {
    // Remembered so the scroll position survives recomposition. The column below scrolls as one
    // unit with this state.
    val scrollState  = rememberScrollState()

    // imePadding comes after verticalScroll, so the keyboard inset is added inside the scrolling
    // content and the lower text fields can still be scrolled above the keyboard.
    Column(
        modifier            = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .imePadding()
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(52.dp))

        // Header
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                Text(
                    "CREATOR STUDIO",
                    color = wbNeonBlue,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.ExtraBold,
                    letterSpacing = 2.sp
                )
                Text(
                    stringResource(R.string.uploadscr_title),
                    color = wbTextPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // This close icon calls the same onBack as the Cancel button at the end, but it stays
            // enabled while an upload runs, whereas Cancel is disabled then.
            IconButton(onClick = onBack) {
                Icon(Icons.Default.Close, null, tint = wbTextSecondary)
            }
        }

// Speicher-Quota
        val quotaUsedPct = uiState.value.quotaUsedPct
        // The quota row appears only for a strictly positive percentage, so a value of 0 hides the
        // bar and its label completely.
        if (quotaUsedPct > 0f) {
            Spacer(Modifier.height(10.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Converts the percentage to a 0–1 fraction and clamps it. For example, 85.4
                // becomes 0.854 and above 80 switches to the danger colour; 130 is clamped to 1.0,
                // so the bar fills completely while the label still reads 130%.
                LinearProgressIndicator(
                    progress = { (uiState.value.quotaUsedPct / 100f).coerceIn(0f, 1f) },
                    modifier = Modifier
                        .weight(1f)
                        .height(4.dp)
                        .clip(RoundedCornerShape(2.dp)),
                    color = if (uiState.value.quotaUsedPct > 80f) bwDanger else wbNeonBlue,
                    trackColor = Color.White.copy(alpha = 0.1f)
                )
                // toInt truncates rather than rounds, so 99.9 is shown as "99%", followed by the
                // tier label.
                Text(
                    "${uiState.value.quotaUsedPct.toInt()}% • ${uiState.value.quotaTierLabel}",
                    color = wbTextTertiary,
                    fontSize = 10.sp
                )
            }
        }

        Spacer(Modifier.height(16.dp))

// Type Selector
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // These strings are the internal type keys that selectedType is compared against
            // throughout the file; only "Foto" gets a localized label. A tap also clears both
            // selections, even when the already active type is tapped again, so media never
            // carries over between types.
            listOf(
                "Clip" to Icons.Outlined.PlayCircle,
                "Video" to Icons.Outlined.VideoLibrary,
                "Foto" to Icons.Outlined.PhotoCamera
            ).forEach { (type, icon) ->
                UploadTypeButton(
                    label = if (type == "Foto") stringResource(R.string.uploadscr_type_photo) else type,
                    icon = icon,
                    active = uiState.value.selectedType == type,
                    modifier = Modifier.weight(1f),
                    onClick = {
                        viewModel.setType(type)
                        selectedUri.value = null
                        selectedUris.value = emptyList()
                    }
                )
            }
        }

        Spacer(Modifier.height(16.dp))

// Datei-Auswahl
        val pickerShape = RoundedCornerShape(24.dp)
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(pickerShape)
                .background(Color.White.copy(alpha = 0.03f))
                .border(
                    1.dp,
                    if (selectedUri.value != null) wbNeonBlue.copy(alpha = 0.55f) else Color.White.copy(
                        alpha = 0.12f
                    ),
                    pickerShape
                )
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    if (uiState.value.selectedType == "Foto") imagePickerLauncher.launch(
                        geordneteBildAuswahl
                    )
                    else pickerLauncher.launch("video/*")
                },
            contentAlignment = Alignment.Center
        ) {
            // hasSelection comes from the caller; the branches below assume it implies usable URIs
            // for the current type.
            if (hasSelection) {
                if (uiState.value.selectedType == "Foto") {
                    val pickedPhotos = selectedUris.value
                    // Two or more photos get a horizontally scrolling strip with reorder arrows. A
                    // single photo falls through to the full-box preview of selectedUri.
                    if (pickedPhotos.size > 1) {
                        Row(
                            modifier = Modifier
                                .fillMaxSize()
                                .horizontalScroll(rememberScrollState())
                                .padding(10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each tile fills the strip's height and takes its width from the 0.72
                            // aspect ratio. In the 200 dp box with 10 dp padding on each side, a
                            // tile is about 180 dp tall and 130 dp wide.
                            pickedPhotos.forEachIndexed { index, uri ->
                                Box(
                                    modifier = Modifier
                                        .fillMaxHeight()
                                        .aspectRatio(0.72f)
                                        .clip(RoundedCornerShape(18.dp))
                                        .background(Color.Black),
                                    contentAlignment = Alignment.TopStart
                                ) {
                                    AsyncImage(
                                        model = uri,
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize(),
                                        contentScale = ContentScale.Crop
                                    )
                                    // A 1-based position badge. For example, the second of five
                                    // photos shows "2/5".
                                    Text(
                                        "${index + 1}/${pickedPhotos.size}",
                                        modifier = Modifier
                                            .align(Alignment.TopEnd)
                                            .padding(8.dp)
                                            .clip(RoundedCornerShape(7.dp))
                                            .background(Color.Black.copy(alpha = 0.56f))
                                            .padding(horizontal = 7.dp, vertical = 4.dp),
                                        color = Color.White,
                                        fontSize = 11.sp,
                                        fontWeight = FontWeight.Black
                                    )
                                    Row(
                                        modifier = Modifier
                                            .align(Alignment.BottomCenter)
                                            .padding(6.dp),
                                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The directions -1 and 1 map to a left and a right arrow.
                                        // The indices check drops the left arrow on the first tile
                                        // and the right arrow on the last.
                                        listOf(-1, 1).forEach { direction ->
                                            val target = index + direction
                                            if (target in pickedPhotos.indices) {
                                                Box(
                                                    modifier = Modifier
                                                        .size(30.dp)
                                                        .clip(RoundedCornerShape(15.dp))
                                                        .background(Color.Black.copy(alpha = 0.62f))
                                                        .clickable {
                                                            // removeAt runs first as the argument and returns
                                                            // the moved element, then add reinserts it at
                                                            // target. With [A, B, C], index 1 and direction -1,
                                                            // removing B gives [A, C] and inserting at 0 gives
                                                            // [B, A, C]. With direction +1, inserting at 2 gives
                                                            // [A, C, B].
                                                            val neueReihenfolge =
                                                                selectedUris.value.toMutableList().apply {
                                                                    add(target, removeAt(index))
                                                                }
                                                            selectedUris.value = neueReihenfolge
                                                            // Keeps selectedUri equal to the new first photo, so
                                                            // the border and anything that reads the single URI
                                                            // follow the reordered list.
                                                            selectedUri.value =
                                                                neueReihenfolge.firstOrNull()
                                                        },
                                                    contentAlignment = Alignment.Center
                                                ) {
                                                    Icon(
                                                        if (direction < 0) Icons.Outlined.ChevronLeft else Icons.Outlined.ChevronRight,
                                                        contentDescription = stringResource(if (direction < 0) R.string.uploadscr_bild_nach_vorne else R.string.uploadscr_bild_nach_hinten),
                                                        tint = Color.White,
                                                        modifier = Modifier.size(20.dp)
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // The single-photo case shows selectedUri, which the selection code keeps
                        // equal to the first element of selectedUris.
                        AsyncImage(
                            model = selectedUri.value,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(24.dp)),
                            contentScale = ContentScale.Crop
                        )
                    }
                } else {
                    // The non-null assertion requires selectedUri to be set whenever hasSelection
                    // is true for Clip or Video.
                    UploadVideoPreview(
                        uri = selectedUri.value!!,
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(24.dp))
                    )
                }
                // The darkening "tap to change" overlay fills the box, so it is drawn only for
                // videos and single photos. With several photos, the strip and its arrows stay
                // uncovered and tappable.
                if (uiState.value.selectedType != "Foto" || selectedUris.value.size <= 1) Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(RoundedCornerShape(24.dp))
                        .background(Color.Black.copy(alpha = 0.35f)),
                    contentAlignment = Alignment.Center
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Icon(
                            Icons.Outlined.Edit,
                            null,
                            tint = Color.White,
                            modifier = Modifier.size(24.dp)
                        )
                        Text(
                            stringResource(R.string.uploadscr_tap_to_change),
                            color = Color.White.copy(alpha = 0.8f),
                            fontSize = 12.sp
                        )
                    }
                }
            } else {
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(72.dp)
                            .clip(RoundedCornerShape(36.dp))
                            .background(wbNeonBlue.copy(alpha = 0.12f))
                            .border(
                                1.dp,
                                wbNeonBlue.copy(alpha = 0.3f),
                                RoundedCornerShape(36.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            Icons.Outlined.CloudUpload,
                            null,
                            tint = wbNeonBlue,
                            modifier = Modifier.size(32.dp)
                        )
                    }
                    Text(
                        stringResource(R.string.uploadscr_tap_to_select),
                        color = wbTextSecondary,
                        fontSize = 14.sp
                    )
                    // Format hints are fixed text for Foto and Video; Clip and any other type use
                    // the localized clip limit string.
                    Text(
                        when (uiState.value.selectedType) {
                            "Foto" -> "JPG, PNG, WebP"
                            "Video" -> "MP4, MOV — max. 500 MB"
                            else -> stringResource(R.string.uploadscr_clip_max)
                        }, color = wbTextTertiary, fontSize = 12.sp
                    )
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // The editor strip receives the photo list, plus the video URI only outside photo mode. A
        // replaced photo at a valid index overwrites that slot; any other index appends, so index
        // 3 on a three-photo list adds a fourth. After either case, selectedUri is resynced to the
        // first photo. New captures go through applyCapturedMedia, which applies the 12-photo
        // limit and the type switch.
        UploadEditorLeiste(
            nurFoto = uiState.value.selectedType == "Foto",
            fotos = selectedUris.value,
            video = selectedUri.value.takeIf { uiState.value.selectedType != "Foto" },
            onFotoErsetzt = { index, neuesBild ->
                val bilder = selectedUris.value.toMutableList()
                if (index in bilder.indices) bilder[index] =
                    neuesBild else bilder.add(neuesBild)
                selectedUris.value = bilder
                selectedUri.value = bilder.firstOrNull()
            },
            onVideoErsetzt = { selectedUri.value = it },
            onNeu = { capturedUri, isPhotoCapture ->
                applyCapturedMedia(
                    context, viewModel, uiState, selectedUris, selectedUri, title,
                    capturedUri, isPhotoCapture
                )
            }
        )
        Spacer(Modifier.height(10.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Uses the same type dispatch as the tap on the picker box, so both entry points open
            // the same picker.
            OutlinedButton(
                onClick = {
                    if (uiState.value.selectedType == "Foto") imagePickerLauncher.launch(
                        geordneteBildAuswahl
                    ) else pickerLauncher.launch("video/*")
                },
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(14.dp),
                border = BorderStroke(1.dp, Color.White.copy(alpha = 0.12f))
            ) {
                Icon(Icons.Outlined.PhotoLibrary, null, Modifier.size(16.dp))
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.uploadscr_library))
            }
            // Delegates to openDeviceCamera, which may first show the limit toast or request the
            // camera permission instead of opening the camera.
            AktionsKnopf(
                onClick = {
                    openDeviceCamera(
                        context,
                        cameraPermissionLauncher,
                        uiState,
                        selectedUris,
                        cameraLauncher,
                        pendingCameraCapture
                    )
                },
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = wbNeonBlue.copy(alpha = 0.18f)),
                border = BorderStroke(1.dp, wbNeonBlue.copy(alpha = 0.30f))
            ) {
                Icon(Icons.Outlined.PhotoCamera, null, tint = wbNeonBlue, modifier = Modifier.size(16.dp))
                Spacer(Modifier.width(6.dp))
                Text(stringResource(R.string.uploadscr_camera), color = wbNeonBlue)
            }
        }

        Spacer(Modifier.height(16.dp))

        // Title + Description
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(Color.White.copy(alpha = 0.04f))
                .border(1.dp, Color.White.copy(alpha = 0.08f), RoundedCornerShape(22.dp))
                .padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Input is cut to 120 characters, so pasting 150 characters keeps only the first 120.
            UploadExpandingTextField(
                label = stringResource(R.string.uploadscr_field_title),
                icon = Icons.Outlined.Title,
                value = title.value,
                onValueChange = { title.value = it.take(120) },
                minLines = 1,
                maxLines = 4,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    capitalization = androidx.compose.ui.text.input.KeyboardCapitalization.Sentences,
                    imeAction = androidx.compose.ui.text.input.ImeAction.Next
                )
            )

            // The description is edited through the TextFieldValue overload so the cursor and
            // selection are preserved. The plain value is the caller's description string, and its
            // onValueChange is a no-op.
            UploadExpandingTextField(
                label = stringResource(R.string.uploadscr_field_description),
                icon = Icons.Outlined.Description,
                value = description,
                onValueChange = { },
                minLines = 2,
                maxLines = 8,
                keyboardOptions = androidx.compose.foundation.text.KeyboardOptions(
                    capitalization = androidx.compose.ui.text.input.KeyboardCapitalization.Sentences
                ),
                textFieldValue = descriptionWert.value,
                onTextFieldValueChange = { neuerWert ->
                    descriptionWert.value = if (neuerWert.annotatedString.text.length <= 2200) {
                        // Text of 2200 characters or fewer is taken unchanged, including its
                        // selection and composition.
                        neuerWert
                    } else {
                        // Longer input is cut to its first 2200 characters. The String overload of
                        // copy keeps the existing selection and composition values.
                        neuerWert.copy(neuerWert.annotatedString.text.take(2200))
                    }
                },
                onFocusChange = { descriptionFokus.value = it }
            )
            // Mention suggestions read and write the same descriptionWert under the same 2200
            // limit, and are active only while the description field reports focus through
            // descriptionFokus.
            ErwaehnungVorschlaege(
                wert = descriptionWert.value,
                onWert = { descriptionWert.value = it },
                maxLaenge = 2200,
                aktiv = descriptionFokus.value
            )
        }

        Spacer(Modifier.height(12.dp))

// Sichtbarkeit
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The visibility column takes the full row weight; it is the only child of this row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    stringResource(R.string.uploadscr_visibility),
                    color = wbTextTertiary,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // "public", "followers" and "private" are the keys passed to setVisibility. A
                    // chip is selected when its key equals uiState.visibility.
                    listOf(
                        "public" to stringResource(R.string.uploadscr_vis_public),
                        "followers" to stringResource(R.string.uploadscr_vis_followers),
                        "private" to stringResource(R.string.uploadscr_vis_private)
                    ).forEach { (vis, label) ->
                        FilterChip(
                            selected = uiState.value.visibility == vis,
                            onClick = { viewModel.setVisibility(vis) },
                            label = { Text(label) },
                            modifier = Modifier.height(32.dp),
                            colors = FilterChipDefaults.filterChipColors(
                                selectedContainerColor = wbNeonBlue.copy(alpha = 0.2f),
                                selectedLabelColor = wbNeonBlue
                            )
                        )
                    }
                }
            }
        }

        Spacer(Modifier.height(6.dp))

        // The age rating comes from uiState, and each choice is sent back through setAgeRating.
        FskAuswahlLeiste(
            stufe = uiState.value.ageRating,
            onWahl = { grenze -> viewModel.setAgeRating(grenze) },
            modifier = Modifier.fillMaxWidth()
        )

        // Filters appear only outside photo mode and only when the state offers at least one.
        AnimatedVisibility(visible = uiState.value.selectedType != "Foto" && uiState.value.availableFilters.isNotEmpty()) {
            FilterChips(uiState, viewModel)
        }

        // Arguments are positional. The no-argument addContact and the addContact(it) overload are
        // wrapped in separate lambdas because a single method reference cannot be used for both
        // call shapes.
        UploadEnhancementPanel(
            uiState.value,
            viewModel::setSelectedSound,
            viewModel::setContactInput,
            { viewModel.addContact() },
            { viewModel.addContact(it) },
            viewModel::removeContact,
            viewModel::toggleCivilizationLink
        )

        Spacer(Modifier.height(12.dp))

// Rights notice
        AnimatedVisibility(visible = uiState.value.needsRights) {
            // The rights block is shown only while uiState reports that rights are needed. Its
            // RightsContent is built from the same uiState and viewModel.
            with(RightsContent(uiState, viewModel)) { this@AnimatedVisibility() }
        }

        Spacer(Modifier.height(12.dp))

// Progress
        AnimatedVisibility(visible = uiState.value.isUploading || uiState.value.isProcessing) {
            // Shown during either phase, uploading or processing, and hidden when both flags are
            // false.
            with(UploadProgressContent(uiState)) { Content() }
        }

// Error
        uiState.value.error?.let {
            // Any non-null error from the state is shown directly above the submit button, with
            // spacing only when it is present.
            Text(it, color = bwDanger, fontSize = 13.sp)
            Spacer(Modifier.height(8.dp))
        }

// Submit
        WBPrimaryButton(
            text = when {
                // Uploading takes precedence over processing in the label; the publish text
                // appears only when neither flag is set.
                uiState.value.isUploading -> stringResource(R.string.uploadscr_uploading)
                uiState.value.isProcessing -> stringResource(R.string.uploadscr_processing)
                else -> stringResource(R.string.uploadscr_publish)
            },
            icon = if (uiState.value.canUpload) Icons.Outlined.Publish else null,
            enabled = hasSelection && title.value.isNotBlank() && uiState.value.canUpload && uiState.value.rightsValid,
            loading = uiState.value.isUploading || uiState.value.isProcessing
        ) {
            // Publishing is enabled only with a selection, a non-blank title, canUpload and
            // rightsValid. The click does not call submitUpload directly; it hands it to mitFsk as
            // a callback.
            mitFsk {
                submitUpload(viewModel, context, description, selectedUris, uiState, isSubmitting, selectedUri, title)
            }
        }

// Als Entwurf speichern
        WBOutlineButton(
            text = stringResource(R.string.uploadscr_save_draft),
            enabled = hasSelection && uiState.value.canUpload && uiState.value.rightsValid,
            onClick = {
                mitFsk {
                    // The draft button needs the same conditions as publishing except a non-blank
                    // title. It hands submitLocalReel to mitFsk with the same state holders.
                    submitLocalReel(viewModel, context, description, selectedUris, uiState, isSubmitting, selectedUri, title)
                }
            })

        AnimatedVisibility(visible = hasSelection && uiState.value.needsRights && !uiState.value.rightsValid && uiState.value.canUpload) {
            // This hint shows exactly when a selection exists, uploading is allowed and rights are
            // required but not yet valid. That is the case in which rightsValid alone keeps the
            // draft button disabled.
            ComposableSingletonsUploadScreen.lambda_5(this)
        }

        Spacer(Modifier.height(8.dp))
        // Cancel is disabled only during the upload phase and stays enabled while processing.
        WBOutlineButton(
            text = stringResource(R.string.uploadscr_cancel),
            enabled = !uiState.value.isUploading,
            onClick = onBack
        )
        Spacer(Modifier.height(32.dp))
    }
}

/**
 * Übernimmt ein Foto oder einen Clip aus der Kamera in die Auswahl. Fotos werden an die Liste
 * angehängt (höchstens 12), ein Clip ersetzt die Auswahl. Ein leerer Titel wird vorbelegt.
 * UploadScreen ruft es über seine lokale Hülle auf.
 */
internal fun applyCapturedMedia(
    context: Context,
    viewModel: UploadViewModel,
    uiState: State<UploadUiState>,
    selectedUrisState: MutableState<List<Uri>>,
    selectedUriState: MutableState<Uri?>,
    titleState: MutableState<String>,
    uri: Uri,
    isPhoto: Boolean,
) {
    // The property delegates read and write the passed MutableState holders, so the assignments
    // below update the caller's state directly.
    val state by uiState
    var selectedUris by selectedUrisState
    var selectedUri by selectedUriState
    var title by titleState
    if (isPhoto) {
        // If the screen is not in photo mode, any earlier selection is ignored, and the capture
        // starts a new photo list of one.
        val currentUris = if (state.selectedType == "Foto") selectedUris else emptyList()
        // The limit counts only new URIs. With 12 photos, a new capture shows the toast and
        // returns before the type or list changes, while re-adding a URI already in the list goes
        // through and distinct keeps the size at 12.
        if (uri !in currentUris && currentUris.size >= 12) {
            Toast.makeText(context, AppTexte.s(R.string.cposts_sheets_n_of_12_images, 12), Toast.LENGTH_SHORT).show()
            return
        }
        // Switches to photo mode even when the capture arrives while Clip or Video is active.
        viewModel.setType("Foto")
        // distinct keeps the first occurrence, so a duplicate capture leaves its earlier position
        // unchanged.
        selectedUris = (currentUris + uri).distinct()
        // Keeps the single-URI selection in step with the list head, like the reorder and replace
        // handlers.
        selectedUri = selectedUris.firstOrNull()
        if (title.isBlank()) {
            // The placeholder title is set only when the title is blank, so a typed title is never
            // overwritten.
            title = "Foto"
        }
    } else {
        // A captured video always switches to "Clip", even if "Video" was active, and replaces any
        // photo list.
        viewModel.setType("Clip")
        selectedUri = uri
        selectedUris = emptyList()
        if (title.isBlank()) {
            title = "Clip"
        }
    }
}

/**
 * Creates a PendingCameraCapture and stores it in the shared holder before it launches a chooser
 * intent. The intent is built for photos in photo mode and for video otherwise. Any exception from
 * creating the capture or launching the intent is caught, and the exception message is shown as a
 * toast, or the localized start-failure text when the message is null.
 */
internal fun launchCameraChooser(
    context: Context,
    uiState: State<UploadUiState>,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    pendingCameraCaptureState: MutableState<PendingCameraCapture?>,
) {
    val state by uiState
    var pendingCameraCapture by pendingCameraCaptureState
    try {
        val capture = createPendingCameraCapture(context)
        pendingCameraCapture = capture
        cameraLauncher.launch(buildCameraCaptureChooserIntent(context, capture, state.selectedType == "Foto"))
    } catch (e: Exception) {
        Toast.makeText(
            context,
            e.message ?: AppTexte.s(R.string.uploadscr_camera_start_failed),
            Toast.LENGTH_SHORT,
        ).show()
    }
}

/**
 * Öffnet die Geräte-Kamera: eine volle Fotoliste wird vorher abgelehnt, ohne Kamera-Recht wird
 * erst danach gefragt.
 */
internal fun openDeviceCamera(
    context: Context,
    cameraPermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    uiState: State<UploadUiState>,
    selectedUrisState: State<List<Uri>>,
    cameraLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    pendingCameraCapture: MutableState<PendingCameraCapture?>,
) {
    // Reads the current type and photo list once through the delegates; neither is written here.
    val state by uiState
    val selectedUris by selectedUrisState
    // The 12-photo limit is checked only in photo mode, so in Clip or Video mode the camera opens
    // whatever the size of selectedUris.
    if (state.selectedType == "Foto" && selectedUris.size >= 12) {
        Toast.makeText(context, AppTexte.s(R.string.cposts_sheets_n_of_12_images, 12), Toast.LENGTH_SHORT).show()
        return
    }
    // With the permission already granted, the chooser launches at once and the request below is
    // skipped.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
        launchCameraChooser(context, uiState, cameraLauncher, pendingCameraCapture)
        return
    }
    // Without the permission, only the permission request is started; no capture is created and
    // pendingCameraCapture stays unchanged.
    cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
}
