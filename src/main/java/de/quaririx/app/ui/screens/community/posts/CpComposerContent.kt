/*
 * Renders the post composer form inside a caller's column and submits its values through onSubmit.
 * Every form value lives in a MutableState passed in by the caller, so this class only reads and
 * writes those holders and holds no state of its own. composerState.busy locks the controls during
 * an upload, hides the upload editor and shows a progress bar with the stage text instead. The
 * media selection decides the rest: whether images or a video are shown, whether the rights
 * checkbox appears and whether an age rating is needed before the submit button is enabled.
 */
package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import de.quaririx.app.ui.editor.UploadEditorLeiste
import de.quaririx.app.ui.screens.shared.FskAuswahlLeiste
import de.quaririx.app.ui.screens.shared.FskStufe
import de.quaririx.app.ui.theme.WbElectricBlue
import de.quaririx.app.ui.theme.WbNeonBlue
import de.quaririx.app.ui.theme.WbTextPrimary
import de.quaririx.app.ui.theme.WbTextSecondary
import de.quaririx.app.ui.theme.WbTextTertiary

/**
 * Form for one post, built from the caller's state holders, picker launchers and submit callback;
 * invoke must run inside a ColumnScope because it uses weight.
 */
internal class CpComposerContent(
    private val composerState: CpComposerState,
    private val onSubmit: (caption: String, uris: List<Uri>, visibility: String, ageRating: String) -> Unit,
    private val imagesPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    private val videoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, *>,
    private val uris: MutableState<List<Uri>>,
    private val isVideo: MutableState<Boolean>,
    private val caption: MutableState<String>,
    private val visibility: MutableState<String>,
    private val ageRating: MutableState<String>,
    private val rights: MutableState<Boolean>,
)
{
    /**
     * Draws a scrolling form area followed by the submit button, both as children of the caller's
     * column.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) = with(scope)
    {
        // weight(1f) gives the scrolling area all remaining height, so the submit button below it
        // stays visible instead of scrolling away.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Media picker: separate buttons for images and video.
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                OutlinedButton(
                    onClick = {
                        imagesPicker.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly,
                            ),
                        )
                    },
                    enabled = !composerState.busy,
                ) { Text(stringResource(R.string.cposts_sheets_images_up_to_12)) }
                OutlinedButton(
                    onClick = {
                        videoPicker.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.VideoOnly,
                            ),
                        )
                    },
                    enabled = !composerState.busy,
                ) { Text(stringResource(R.string.cposts_sheets_one_video)) }
            }

            // Preview strip of the selected media.
            if (uris.value.isNotEmpty()) {
                LazyRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // The list is read once here, so the item keys and every CpComposerItem in
                    // this pass work on the same list.
                    val list = uris.value
                    // The index is put before the URI so the same URI picked twice still gets
                    // unique keys, for example "0" plus the URI and "1" plus the URI.
                    itemsIndexed(
                        list,
                        key = { index, uri -> "$index$uri" },
                    ) { index, _ ->
                        CpComposerItem(list, composerState, isVideo, uris).invoke(this, index)
                    }
                }
                // The size fills the count placeholder: three selected images give the 12-image
                // text with 3 inserted.
                Text(
                    text = if (isVideo.value) stringResource(R.string.cposts_sheets_one_video_selected)
                           else stringResource(R.string.cposts_sheets_n_of_12_images, uris.value.size),
                    color = WbTextTertiary,
                    fontSize = 12.sp,
                )
            }

            // Editor is only shown while no upload is running.
            if (!composerState.busy) {
                // In photo mode the editor gets all URIs as photos and no video; in video mode it
                // gets no photos and only the first URI as the video.
                val isPhotoContext = !isVideo.value
                UploadEditorLeiste(
                    nurFoto = isPhotoContext,
                    fotos = if (isPhotoContext) uris.value else emptyList(),
                    video = if (isPhotoContext) null else uris.value.firstOrNull(),
                    onFotoErsetzt = { index, newUri -> replaceUri(index, newUri) },
                    onVideoErsetzt = { newUri -> uris.value = listOf(newUri) },
                    onNeu = { uri: Uri, photo: Boolean -> onUploadChosen(uri = uri, isPhoto = photo) },
                )
            }

            // take(2200) cuts longer input: pasting 2500 characters keeps the first 2200.
            OutlinedTextField(
                value = caption.value,
                onValueChange = { caption.value = it.take(2200) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !composerState.busy,
                singleLine = false,
                minLines = 3,
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = WbTextPrimary,
                    unfocusedTextColor = WbTextPrimary,
                    focusedBorderColor = WbNeonBlue,
                    unfocusedBorderColor = Color.White.copy(alpha = 0.15f),
                ),
                placeholder = { Text(stringResource(R.string.cposts_sheets_caption_placeholder), color = WbTextTertiary) },
            )

            Text(
                stringResource(R.string.cposts_sheets_visibility),
                color = WbTextSecondary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The first item of each pair, "public" or "community", is the exact string stored
                // in visibility and passed to onSubmit; the second is only the chip label.
                listOf(
                    "public" to stringResource(R.string.cposts_sheets_public),
                    "community" to stringResource(R.string.cposts_sheets_members_only),
                ).forEach { (value, label) ->
                    FilterChip(
                        selected = visibility.value == value,
                        onClick = { visibility.value = value },
                        label = { CpComposerLabelContent(label).invoke() },
                        enabled = !composerState.busy,
                        colors = FilterChipDefaults.filterChipColors(
                            labelColor = WbTextPrimary,
                            selectedContainerColor = WbElectricBlue,
                            selectedLabelColor = Color.White,
                        ),
                    )
                }
            }

            // The busy check is inside the callback, so a rating picked during an upload is
            // ignored.
            FskAuswahlLeiste(
                stufe = ageRating.value,
                onWahl = { if (!composerState.busy) ageRating.value = it },
            )

            // The rights row appears only when media is selected, which matches canSubmit: it
            // needs rights only when uris is not empty.
            if (uris.value.isNotEmpty()) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.clickable(enabled = !composerState.busy) {
                        // The whole row, text included, flips the flag; clickable(enabled = false)
                        // stops this while busy.
                        rights.value = !rights.value
                    },
                ) {
                    Checkbox(
                        checked = rights.value,
                        onCheckedChange = CommunityPostsScreenKtExternalSyntheticLambda11(rights, 4),
                        enabled = !composerState.busy,
                        colors = CheckboxDefaults.colors(checkedColor = WbElectricBlue, uncheckedColor = WbTextTertiary),
                    )
                    Text(
                        stringResource(R.string.cposts_sheets_rights_confirm),
                        color = WbTextSecondary,
                        fontSize = 12.sp,
                    )
                }
            }

            if (composerState.busy) {
                // coerceIn clamps the value: a reported 1.2 shows a full bar, and a negative value
                // shows an empty one.
                LinearProgressIndicator(
                    progress = { composerState.progress.coerceIn(0f, 1f) },
                    modifier = Modifier.fillMaxWidth(),
                    color = WbNeonBlue,
                    trackColor = Color.White.copy(alpha = 0.1f),
                )
                Text(composerState.stage, color = WbTextTertiary, fontSize = 12.sp)
            }
        }

        // The FSK rating is required for media posts only; text posts
        // need none.
        val isFSKValid = uris.value.isEmpty()
            || FskStufe.normalisiere(ageRating.value) != null
        // Example: blank caption, one photo, rights checked and a rating that normalises gives
        // true. Caption "hi" with no media gives true whatever rights and ageRating hold. Any
        // upload in progress gives false.
        val canSubmit = !composerState.busy
            && (caption.value.isNotBlank() || uris.value.isNotEmpty())
            && (uris.value.isEmpty() || rights.value)
            && isFSKValid

        // The values are read when the button is clicked, not when the form is drawn, so the
        // latest edits are the ones submitted.
        AktionsKnopf(
            onClick = {
                val text = caption.value
                val media = uris.value
                val visibilityValue = visibility.value
                // Without a valid rating "0" is sent.
                val rating = FskStufe.normalisiere(ageRating.value) ?: "0"
                onSubmit(text, media, visibilityValue, rating)
            },
            enabled = canSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .padding(14.dp)
                .height(48.dp),
            colors = ButtonDefaults.buttonColors(containerColor = WbElectricBlue),
        ) { CpComposerActionLabel(composerState).invoke(this) }
    }
    /**
     * Copies the list and swaps one entry; an index outside the list leaves the copy unchanged,
     * but it is still written back as a new list.
     */
    private fun replaceUri(index: Int, newUri: Uri)
        { uris.value = uris.value.toMutableList().also { if (index in it.indices) it[index] = newUri } }
    // Photos are appended (at most 12); anything else replaces the selection.
    private fun onUploadChosen(uri: Uri, isPhoto: Boolean)
    {
        // With 12 photos selected, a 13th is added and then cut off by take(12), so the first 12
        // stay. A photo picked while a video is selected takes the else branch, replaces the video
        // and sets isVideo to false. A video always replaces the list with one entry and sets
        // isVideo to true.
        if (isPhoto && !isVideo.value) uris.value = (uris.value + uri).take(12)
        else { uris.value = listOf(uri); isVideo.value = !isPhoto }
    }
}
