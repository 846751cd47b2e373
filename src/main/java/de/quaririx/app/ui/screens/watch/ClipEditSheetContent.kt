/*
 * Renders the edit form for one clip, covering its title, description, feed visibility, a cover
 * preview with a seconds slider, and trim start and end fields, all bound to state holders passed
 * in by the caller. Input is filtered as it is typed, and validation runs only when the save
 * action is tapped. A valid save converts seconds to milliseconds and calls viewModel.updateClip
 * inside the view model's coroutine scope, with isSaving disabling both actions until the result
 * callback fires. On success the saved clip goes to onSaved and then onDismiss runs; on failure a
 * message lands in error and is shown above the save action.
 */
package de.quaririx.app.ui.screens.watch

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import de.quaririx.app.R
import de.quaririx.app.data.model.Clip
import de.quaririx.app.i18n.AppTexte
import de.quaririx.app.ui.components.tiefraum.AktionsKnopf
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * All edit state lives in holders passed in by the caller. This content only reads and writes them,
 * so the caller keeps the values across recompositions and owns their reset.
 */
@Composable
internal fun ColumnScope.ClipEditSheetContent(
    title: MutableState<String>,
    description: MutableState<String>,
    trimStart: MutableState<String>,
    trimEnd: MutableState<String>,
    resolvedDuration: MutableIntState,
    viewModel: ClipsFeedViewModel,
    clip: Clip,
    isPublic: MutableState<Boolean>,
    videoUrl: String?,
    coverSecond: MutableIntState,
    onSaved: (Clip) -> Unit,
    onDismiss: () -> Unit,
    coverFrame: MutableState<Bitmap?>,
    coverFrameLoading: MutableState<Boolean>,
    durationLoading: MutableState<Boolean>,
    error: MutableState<String?>,
    isSaving: MutableState<Boolean>,
) {
        // The height is capped at 640dp and the column scrolls, so a long description or error
        // makes the content scroll inside the sheet instead of growing it. The padding comes after
        // verticalScroll in the chain, so the 28dp bottom gap is part of the scrolled content.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .heightIn(max = 640.dp)
                    .verticalScroll(rememberScrollState())
                    .padding(start = 18.dp, end = 18.dp, bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Every text and field colour here is hard-coded for a dark sheet background.
            Text(
                stringResource(R.string.clipsfeed_edit_clip),
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
            )
            // take(180) runs on every change, including a paste, so pasting 200 characters keeps
            // the first 180. The title is trimmed only at save time, so leading and trailing
            // spaces count toward the limit while editing.
            OutlinedTextField(
                value = title.value,
                onValueChange = { title.value = it.take(180) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.clipsfeed_title)) },
                singleLine = true,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = Color(0xFF6C63FF),
                        unfocusedBorderColor = Color.White.copy(alpha = 0.18f),
                        focusedLabelColor = Color(0xFF6C63FF),
                        unfocusedLabelColor = Color.White.copy(alpha = 0.55f),
                    ),
            )
            // The 2200-character cap works like the title's. Unlike the title, the description is
            // never trimmed or checked and is sent exactly as typed, empty included. The field
            // grows from 3 to 5 visible lines and scrolls internally past that.
            OutlinedTextField(
                value = description.value,
                onValueChange = { description.value = it.take(2200) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.clipsfeed_description)) },
                minLines = 3,
                maxLines = 5,
                colors =
                    OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = Color(0xFF6C63FF),
                        unfocusedBorderColor = Color.White.copy(alpha = 0.18f),
                        focusedLabelColor = Color(0xFF6C63FF),
                        unfocusedLabelColor = Color.White.copy(alpha = 0.55f),
                    ),
            )
            // SpaceBetween pushes the label column to the left edge and the switch to the right.
            Row(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.White.copy(alpha = 0.05f))
                    .padding(horizontal = 14.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(horizontalAlignment = Alignment.Start) {
                    Text(
                        stringResource(R.string.clipsfeed_public),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // The subtitle is chosen from isPublic on each recomposition, so it changes as
                    // soon as the switch flips, before anything is saved.
                    Text(
                        if (isPublic.value) {
                            stringResource(R.string.clipsfeed_visible_in_feed)
                        } else {
                            stringResource(R.string.clipsfeed_visible_only_you)
                        },
                        color = Color.White.copy(alpha = 0.56f),
                        fontSize = 12.sp,
                    )
                }
                // Toggling only writes the holder. The new visibility reaches the server only
                // through the save action.
                Switch(
                    checked = isPublic.value,
                    onCheckedChange = { isPublic.value = it },
                )
            }
            Column(
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(Color.White.copy(alpha = 0.055f))
                    .padding(14.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                Text(
                    stringResource(R.string.clipsfeed_cover),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The preview uses the first source available. A decoded frame in coverFrame wins,
                // then the clip's preview URL loaded through Coil, and otherwise a placeholder
                // icon is shown. The box keeps a fixed 150dp height, so switching sources never
                // shifts the layout.
                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(150.dp)
                            .clip(RoundedCornerShape(13.dp))
                            .background(Color.Black.copy(alpha = 0.38f)),
                    contentAlignment = Alignment.Center,
                ) {
                    // The holder is read into a local because a MutableState value property cannot
                    // be smart-cast, so the null check and the bitmap use must see the same local
                    // value.
                    val bmp = coverFrame.value
                    if (bmp != null) {
                        Image(
                            bitmap = bmp.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else if (!clip.bestPreviewImageUrl.isNullOrBlank()) {
                        AsyncImage(
                            model = clip.bestPreviewImageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Icon(Icons.Filled.Image, null, tint = Color.White.copy(alpha = 0.42f), modifier = Modifier.size(34.dp))
                    }
                    // Box stacks its children, so the spinner is drawn centred on top of whichever
                    // preview is showing. The old image stays visible while a new frame loads.
                    if (coverFrameLoading.value) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                        )
                    }
                }
                // The slider appears only when the duration is known, meaning above 0, and its
                // range is 0 to that many whole seconds. For example, with a duration of 45, a
                // drag to 12.6 rounds to 13, which is stored and shown in the label.
                if (resolvedDuration.intValue > 0) {
                    Text(
                        stringResource(R.string.clipsfeed_frame_at, coverSecond.intValue),
                        color = Color.White.copy(alpha = 0.62f),
                        fontSize = 12.sp,
                    )
                    // The displayed value is clamped because coverSecond may come from before the
                    // duration was known. If coverSecond is 60 and the duration is 45, the thumb
                    // sits at 45 but 60 stays stored until the user drags.
                    Slider(
                        value = coverSecond.intValue.toFloat().coerceIn(0f, resolvedDuration.intValue.toFloat()),
                        onValueChange = { coverSecond.intValue = it.roundToInt().coerceIn(0, resolvedDuration.intValue) },
                        valueRange = 0f..resolvedDuration.intValue.toFloat(),
                    )
                } else {
                    // With no known duration, this shows the reading text while durationLoading is
                    // true and the first-frame text once loading has ended.
                    Text(
                        if (durationLoading.value) {
                            stringResource(R.string.clipsfeed_duration_reading_video)
                        } else {
                            stringResource(R.string.clipsfeed_cover_first_frame)
                        },
                        color = Color.White.copy(alpha = 0.56f),
                        fontSize = 12.sp,
                    )
                }
            }
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // Every non-digit is dropped and at most 5 characters are kept, so typing "1a-2.5"
                // leaves "125". A minus sign can never get in, so a typed start is never negative.
                // The field may be left empty.
                OutlinedTextField(
                    value = trimStart.value,
                    onValueChange = { trimStart.value = it.filter { ch -> ch.isDigit() }.take(5) },
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(R.string.clipsfeed_start_seconds)) },
                    singleLine = true,
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color(0xFF6C63FF),
                            unfocusedBorderColor = Color.White.copy(alpha = 0.18f),
                            focusedLabelColor = Color(0xFF6C63FF),
                            unfocusedLabelColor = Color.White.copy(alpha = 0.55f),
                        ),
                )
                // The end field uses the same filter. An empty end is handed to parseSeconds along
                // with the known duration as its second argument, or null when the duration is
                // unknown.
                OutlinedTextField(
                    value = trimEnd.value,
                    onValueChange = { trimEnd.value = it.filter { ch -> ch.isDigit() }.take(5) },
                    modifier = Modifier.weight(1f),
                    label = { Text(stringResource(R.string.clipsfeed_end_optional)) },
                    singleLine = true,
                    colors =
                        OutlinedTextFieldDefaults.colors(
                            focusedTextColor = Color.White,
                            unfocusedTextColor = Color.White,
                            focusedBorderColor = Color(0xFF6C63FF),
                            unfocusedBorderColor = Color.White.copy(alpha = 0.18f),
                            focusedLabelColor = Color(0xFF6C63FF),
                            unfocusedLabelColor = Color.White.copy(alpha = 0.55f),
                        ),
                )
            }
            // Only one hint line appears, chosen in order: the known duration, then the
            // still-reading text, then the no-duration text.
            if (resolvedDuration.intValue > 0) {
                Text(
                    stringResource(R.string.clipsfeed_original_duration, resolvedDuration.intValue),
                    color = Color.White.copy(alpha = 0.48f),
                    fontSize = 12.sp,
                )
            } else if (durationLoading.value) {
                Text(
                    stringResource(R.string.clipsfeed_duration_reading_meta),
                    color = Color.White.copy(alpha = 0.48f),
                    fontSize = 12.sp,
                )
            } else {
                Text(
                    stringResource(R.string.clipsfeed_no_duration_meta),
                    color = Color.White.copy(alpha = 0.48f),
                    fontSize = 12.sp,
                )
            }
            // The error line exists only while error is non-null. Validation and the failed-save
            // callback set it, and a save attempt that passes validation clears it.
            error.value?.let {
                Text(it, color = Color(0xFFFF6B6B), fontSize = 13.sp)
            }
            // The click handler reads every holder at tap time. The start falls back to 0 through
            // both parseSeconds' second argument and the elvis operator, so sStart is always an
            // Int, while sEnd may stay null.
            AktionsKnopf(
                onClick = {
                    val cleanTitle = title.value.trim()
                    val sStart = parseSeconds(trimStart.value, 0) ?: 0
                    val sEnd = parseSeconds(trimEnd.value, resolvedDuration.intValue.takeIf { it > 0 })
                    when {
                        // The checks run in order and only the first failing one sets error, so
                        // nothing is sent. A title of only spaces, such as "   ", trims to blank
                        // and fails here.
                        cleanTitle.isBlank() ->
                            error.value = AppTexte.s(R.string.clipsfeed_title_empty)
                        // This check runs only when an end exists. With start 30, an end of 30 or
                        // 20 is rejected and an end of 31 passes.
                        sEnd != null && sEnd <= sStart ->
                            error.value = AppTexte.s(R.string.clipsfeed_end_after_start)
                        // This check is skipped when the duration is unknown. With a duration of
                        // 45, an end of 50 is rejected, while an end of exactly 45 is accepted.
                        resolvedDuration.intValue > 0 && sEnd != null && sEnd > resolvedDuration.intValue ->
                            error.value = AppTexte.s(R.string.clipsfeed_end_beyond_length)
                        else -> {
                            // The old message is cleared before the request so it does not stay
                            // visible while saving.
                            error.value = null
                            // Setting isSaving before the launch disables both the save and cancel
                            // actions on the next recomposition. The result callback is the only
                            // place here that sets it back to false.
                            isSaving.value = true
                            // Seconds become milliseconds, so start 12 is sent as 12000. The digit
                            // fields hold at most 5 characters, so 99999 s gives 99,999,000 ms,
                            // well inside Int range.
                            // The update is a suspend call, so it runs in the view model scope.
                            viewModel.viewModelScope.launch { viewModel.updateClip(
                                title = cleanTitle,
                                description = description.value,
                                isPublic = isPublic.value,
                                trimStartMs = sStart * 1000,
                                trimEndMs = sEnd?.times(1000),
                                durationSeconds = resolvedDuration.intValue.takeIf { it > 0 },
                                // The cover frame is only sent when a video URL is known.
                                coverTimeMs = if (!videoUrl.isNullOrBlank()) {
                                    // With a cover second of 13, this sends 13000. The clamp at 0
                                    // keeps the product non-negative even if the holder was set
                                    // below zero elsewhere.
                                    coverSecond.intValue.coerceAtLeast(0) * 1000
                                } else {
                                    null
                                },
                                normalizedId = clip.id.trim(),
                            ) { ok, saved, err ->
                                isSaving.value = false
                                // Success needs both ok and a non-null clip; ok with a null clip
                                // is handled as a failure. onSaved runs before onDismiss, so the
                                // caller receives the updated clip before the sheet is closed.
                                if (ok && saved != null) {
                                    onSaved(saved)
                                    onDismiss()
                                } else {
                                    // When the callback gives no message, the generic save-failed
                                    // text is shown instead. The form keeps all entered values, so
                                    // the user can retry.
                                    error.value = err ?: AppTexte.s(R.string.clipsfeed_save_failed)
                                }
                            } }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(50.dp),
                enabled = !isSaving.value,
                shape = RoundedCornerShape(12.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6C63FF)),
            ) {
                // The label stays the same while saving. Only the enabled flag reflects the
                // running request.
                Text(stringResource(R.string.clipsfeed_save))
            }
            // Cancel sends nothing and leaves every holder unchanged. It is disabled during a
            // save, so this button cannot close the sheet while a request is still running.
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isSaving.value,
            ) {
                Text(stringResource(R.string.clipsfeed_cancel))
            }
        }
    }
