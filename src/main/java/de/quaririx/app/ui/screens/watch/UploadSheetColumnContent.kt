/*
 * Builds the body of a bottom sheet for uploading a clip from the gallery: a header with a close
 * button, a tap area that opens the system picker for video files, a title field, a submit button
 * and an optional error line. All screen state arrives as MutableState holders owned by the
 * caller, so edits made here, and changes the caller makes, trigger recomposition. The code writes
 * only title and zeigeFskWahl and never writes selectedUri or submitLocked. The expected order is
 * to pick a video, optionally type a title, then press submit, which only raises zeigeFskWahl for
 * the caller to act on.
 */
package de.quaririx.app.ui.screens.watch

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.VideoFile
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf

/**
 * Bundles the launcher, callbacks and state holders so the sheet can be drawn by calling an
 * instance like a function. uploadState is a plain value, so a new state needs a new instance,
 * while the MutableState fields are shared with the caller.
 */
private class UploadSheetColumnContent(
    private val picker: ManagedActivityResultLauncher<String, Uri?>,
    private val uploadState: UploadState,
    private val onDismiss: () -> Unit,
    private val selectedUri: MutableState<Uri?>,
    private val title: MutableState<String>,
    private val submitLocked: MutableState<Boolean>,
    private val zeigeFskWahl: MutableState<Boolean>,
    private val btnLabel: String
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(24.dp).padding(bottom = 32.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column {
                    Text(
                        stringResource(R.string.clipsfeed_from_gallery),
                        fontSize = 20.sp, fontWeight = FontWeight.ExtraBold, color = Color(0xFF38BDF8),
                    )
                    Text(
                        stringResource(R.string.clipsfeed_pick_video_hint),
                        fontSize = 12.sp, color = Color.White.copy(0.4f),
                    )
                }
                IconButton(onClick = onDismiss) {
                    Icon(Icons.Default.Close, null, tint = Color.White.copy(0.5f))
                }
            }

            // The whole box is the tap target in both branches, so tapping it after a video is
            // chosen launches the picker again, which lets the user replace the selection.
            Box(
                modifier = Modifier.fillMaxWidth().height(120.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.White.copy(0.05f))
                    .clickable { picker.launch("video/*") },
                contentAlignment = Alignment.Center
            ) {
                // Reading selectedUri.value during composition subscribes this block, so the area
                // switches to the selected look as soon as the caller stores a picked Uri.
                if (selectedUri.value != null) {
                    Row(verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                        Icon(Icons.Default.VideoFile, null,
                            Modifier.size(32.dp), tint = Color(0xFF38BDF8))
                        Column {
                            Text(stringResource(R.string.clipsfeed_video_selected), fontSize = 13.sp, fontWeight = FontWeight.Bold, color = Color(0xFF38BDF8))
                            Text(stringResource(R.string.clipsfeed_tap_to_change), fontSize = 11.sp, color = Color.White.copy(0.4f))
                        }
                    }
                } else {
                    Column(horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(6.dp)) {
                        Icon(Icons.Default.CloudUpload, null,
                            Modifier.size(36.dp), tint = Color(0xFF38BDF8))
                        Text(stringResource(R.string.clipsfeed_pick_video),
                            fontSize = 13.sp, color = Color.White.copy(0.6f))
                        // This size and format hint is display text only; no check in this code
                        // compares the chosen file against it.
                        Text("MP4 • max. 500 MB",
                            fontSize = 10.sp, color = Color.White.copy(0.3f))
                    }
                }
            }

            // Each keystroke is written straight into the shared title state. The title plays no
            // part in enabling the button, so a chosen video with an empty title still allows
            // submit.
            OutlinedTextField(
                value = title.value, onValueChange = { title.value = it },
                placeholder = { Text(stringResource(R.string.clipsfeed_clip_title_hint)) },
                modifier = Modifier.fillMaxWidth(), singleLine = true, shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedTextColor = Color.White, unfocusedTextColor = Color.White,
                    focusedBorderColor = Color(0xFF38BDF8),
                    unfocusedBorderColor = Color.White.copy(0.15f),
                )
            )

            // onClick repeats the enabled conditions, so the flag is raised only if a video is
            // chosen, submit is not locked and isBusy() is false. The Uri itself is ignored here,
            // and the click neither starts the upload nor sets submitLocked. For example, if a
            // video is chosen but submitLocked is true, the button is disabled and a stray click
            // changes nothing.
            AktionsKnopf(
                onClick = {
                    // Opens the age rating selection before the upload starts
                    selectedUri.value?.let { _ ->
                        if (!submitLocked.value && !uploadState.isBusy()) zeigeFskWahl.value = true
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = selectedUri.value != null
                        && !submitLocked.value
                        && !uploadState.isBusy(),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF38BDF8)),
                content = {
                    when (uploadState) {
                        // Uploading and Rendering (the busy states) show the bare spinner, and
                        // every other state shows the normal upload label.
                        is UploadState.Uploading, is UploadState.Rendering -> CircularProgressIndicator(Modifier.size(20.dp), Color(0xFF38BDF8), 2.dp)
                        else -> {
                            Icon(Icons.Default.CloudUpload, null, Modifier.size(20.dp))
                            Spacer(Modifier.width(8.dp))
                            Text(btnLabel, fontWeight = FontWeight.ExtraBold)
                        }
                    }
                }
            )

            // Because uploadState is a private val, Kotlin can smart-cast it to UploadState.Error
            // inside this branch, which is what makes msg readable without an explicit cast. The
            // message shows below the button only while that state is passed in.
            if (uploadState is UploadState.Error) {
                Text("⚠ ${uploadState.msg}", fontSize = 12.sp,
                    color = Color(0xFFEF4444), textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth())
            }
        }
    }
}
