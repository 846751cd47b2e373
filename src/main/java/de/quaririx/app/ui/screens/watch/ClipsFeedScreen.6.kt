package de.quaririx.app.ui.screens.watch

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material.icons.outlined.VideoCall
import androidx.compose.material.icons.outlined.Videocam
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.screens.shared.FskWahlDialog
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinButton
import de.quaririx.app.ui.theme.WBFeinIconButton
import de.quaririx.app.ui.theme.bwAtmosphere
import de.quaririx.app.ui.theme.bwCard
import kotlinx.coroutines.delay

/** Slogans rotated in the title of the upload sheet. */
private val UPLOAD_PHRASES = listOf(
    "Send your" to "Pulse",
    "Cast your" to "Signal",
    "Launch your" to "Signal",
    "Drop your" to "Pulse",
    "Send a"    to "Shot",
)

// ─── Rotating action row ──────────────────────────────────────────────────────

@Composable
private fun RotatingActionButtons(
    onUpload: () -> Unit,
    onRecord: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterHorizontally keeps the two buttons centred as a group, 8 dp apart, at
    // any row width.
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
    ) {
        // ── Upload ────────────────────────────────────────────────────────────
        WBFeinIconButton(
            icon = Icons.Outlined.CloudUpload,
            contentDescription = stringResource(R.string.clipsfeed_upload_clip),
            onClick = onUpload,
            hitSize = WBFein.hitRail,
        )

        // ── Record ────────────────────────────────────────────────────────────
        WBFeinIconButton(
            icon = Icons.Outlined.VideoCall,
            contentDescription = stringResource(R.string.clipsfeed_record_clip),
            onClick = onRecord,
            hitSize = WBFein.hitRail,
        )
    }
}

// ─── Upload bottom sheet ──────────────────────────────────────────────────────

@Composable
private fun UploadSheet(
    state: UploadState,
    onSubmit: (Uri, String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // A cancelled picker returns null, which keeps the earlier pick instead of clearing it.
    var pickedUri      by remember { mutableStateOf<Uri?>(null) }
    var showFskDialog  by remember { mutableStateOf(false) }
    // onValueChange drops any edit that would exceed 500 characters. A longer paste is rejected
    // whole, not cut down to 500.
    var description    by remember { mutableStateOf("") }
    var phraseIdx      by remember { mutableIntStateOf(0) }
    // Locks the submit button to prevent double-tap between tap and state change.
    var submitPending  by remember { mutableStateOf(false) }

    // Rotate the slogan while the sheet is open
    LaunchedEffect(Unit) {
        // The loop has no exit of its own. It stops when the sheet leaves composition, because
        // that cancels the effect's coroutine at the next delay.
        while (true) {
            delay(2800)
            phraseIdx = (phraseIdx + 1)
        }
    }

    // Reset lock whenever the ViewModel state stops being "busy"
    LaunchedEffect(state) {
        // This re-runs on every state change and clears the lock only once the state is no longer
        // busy. A Failed state therefore re-enables a retry, while a running upload keeps the lock
        // set.
        if (!isBusy(state)) submitPending = false
    }

    val sloganText = run {
        val phrases = UPLOAD_PHRASES
        // For example, phraseIdx 7 gives 7 % 5 = 2, which shows "Launch your Signal".
        val idx     = phraseIdx % phrases.size
        val (p1, p2) = phrases[idx]
        "$p1 $p2"
    }

    // Picks the video file to upload.
    val pickerLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.OpenDocument(),
    ) { uri ->
        if (uri != null) pickedUri = uri
    }

    // With skipPartiallyExpanded the sheet opens fully expanded. Any dismissal goes straight to
    // onDismiss, whatever the upload state.
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = bwCard,
    ) {
                // imePadding keeps the description field and the submit button above the soft
                // keyboard.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .bwCard()
                        .bwAtmosphere()
                        .navigationBarsPadding()
                        .imePadding()
                        .padding(horizontal = 20.dp)
                        .padding(top = 12.dp, bottom = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    // ── Title ─────────────────────────────────────────────────
                    Text(
                        text          = sloganText,
                        style         = MaterialTheme.typography.bodySmall,
                        color         = WBFein.neonRail,
                        textAlign     = TextAlign.Center,
                        maxLines      = 2,
                        minLines      = 2,
                        overflow      = TextOverflow.Ellipsis,
                        modifier      = Modifier.fillMaxWidth(),
                    )

                    HorizontalDivider(color = WBFein.glassBorder)

                    // ── File picker ───────────────────────────────────────────
                    WBFeinButton(
                        onClick = {
                            pickerLauncher.launch(
                                arrayOf("video/mp4", "video/quicktime", "video/x-m4v"),
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        // The icon has no description because the text next to it already labels
                        // the button for accessibility.
                        Icon(
                            imageVector        = Icons.Outlined.Videocam,
                            contentDescription = null,
                            modifier           = Modifier.size(18.dp),
                            tint               = WBFein.neonRail,
                        )
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text  = if (pickedUri != null) stringResource(R.string.clipsfeed_video_selected)
                                    else stringResource(R.string.clipsfeed_select_video),
                            style = MaterialTheme.typography.labelLarge,
                            color = WBFein.whiteHi,
                        )
                    }

                    // ── Description (optional, max 500 chars) ─────────────────
                    OutlinedTextField(
                        value         = description,
                        onValueChange = { if (it.length <= 500) description = it },
                        modifier      = Modifier.fillMaxWidth().height(120.dp),
                        label         = { Text(stringResource(R.string.clipsfeed_description_label), style = MaterialTheme.typography.labelMedium) },
                        placeholder   = { Text(stringResource(R.string.clipsfeed_description_placeholder), style = MaterialTheme.typography.bodyMedium) },
                        textStyle     = MaterialTheme.typography.bodyMedium.copy(color = WBFein.whiteHi),
                        minLines      = 4,
                        maxLines      = 4,
                        singleLine    = false,
                        colors        = OutlinedTextFieldDefaults.colors(
                            focusedTextColor        = WBFein.whiteHi,
                            unfocusedTextColor      = WBFein.whiteHi,
                            focusedBorderColor      = WBFein.neonRail,
                            unfocusedBorderColor    = WBFein.glassHi,
                            focusedContainerColor   = Color.Transparent,
                            unfocusedContainerColor = Color.Transparent,
                            focusedLabelColor       = WBFein.neonRail,
                            unfocusedLabelColor     = WBFein.dimWhite,
                            cursorColor             = WBFein.neonRail,
                            focusedPlaceholderColor = WBFein.dimWhite,
                            unfocusedPlaceholderColor = WBFein.dimWhite,
                        ),
                    )

                    // ── Upload-and-share button ───────────────────────────────
                    WBFeinButton(
                        onClick = {
                            pickedUri ?: return@WBFeinButton
                            if (submitPending || isBusy(state)) return@WBFeinButton
                            showFskDialog = true
                        },
                        modifier = Modifier.fillMaxWidth(),
                        enabled  = pickedUri != null && !isBusy(state),
                        primary  = true,
                    ) {
                        // The spinner and its spacer appear only while isBusy(state) is true, so
                        // idle and Failed states show the bare label.
                        if (isBusy(state)) {
                            CircularProgressIndicator(
                                modifier    = Modifier.size(14.dp),
                                strokeWidth = 2.dp,
                                color       = Color.Black,
                            )
                            Spacer(Modifier.width(8.dp))
                        }
                        // A progress value of 0.456 shows "45 %", because toInt truncates instead
                        // of rounding.
                        Text(
                            text  = when (state) {
                                is UploadState.Queued    -> stringResource(R.string.clipsfeed_upload_queued)
                                is UploadState.Compiling -> stringResource(R.string.clipsfeed_upload_compiling)
                                is UploadState.Uploading -> "${(state.progress * 100).toInt()} %"
                                is UploadState.Polling   -> stringResource(R.string.clipsfeed_upload_polling)
                                is UploadState.Posting   -> stringResource(R.string.clipsfeed_upload_posting)
                                else                     -> stringResource(R.string.clipsfeed_upload_and_share)
                            },
                            style      = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }

                    // ── Inline error for Failed ───────────────────────────────
                    if (state is UploadState.Failed) {
                        val baseMsg = stringResource(R.string.clipsfeed_upload_failed)
                        // A blank or whitespace-only reason shows just the base message, with no
                        // trailing dash.
                        val failMsg = state.reason.takeIf { it.isNotBlank() }
                            ?.let { "$baseMsg — $it" } ?: baseMsg
                        Text(
                            text     = failMsg,
                            style    = MaterialTheme.typography.bodySmall,
                            color    = WBFein.errorRed,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }
                }
    }

    // FSK rating dialog — shown after the upload tap, before submitting
    if (showFskDialog) {
        // Submits only once, with a picked video, and only while no upload is running.
        val onFskSelect = remember(state, onSubmit) {
            { fskRating: String ->
                showFskDialog = false
                val uri = pickedUri
                // This repeats the button's checks because the state can change while the dialog
                // is open. It also reads pickedUri now rather than when the dialog opened.
                if (uri != null && !submitPending && !isBusy(state)) {
                    // The lock is set before onSubmit, so a second selection made before the
                    // ViewModel reports a busy state is ignored.
                    submitPending = true
                    onSubmit(uri, description, fskRating)
                }
            }
        }
        // Dismissing the dialog only closes it. The picked video and description stay, so the user
        // can tap upload again.
        FskWahlDialog(
            onSelect        = onFskSelect,
            onDismissReject = { showFskDialog = false },
        )
    }
}
