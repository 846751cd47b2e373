package de.quaririx.app.ui.screens.community.posts

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.Send
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.quaririx.app.R
import de.quaririx.app.data.model.CpInsights
import de.quaririx.app.data.model.CpReport
import de.quaririx.app.domain.repository.CommunityPostsRepository
import kotlinx.coroutines.launch

/* ═══════════════════════════════════════════════════════════════════════
   1) NEW POST / PULSE  — shown inside CpFullscreen.
   ═══════════════════════════════════════════════════════════════════════ */

@Suppress("DEPRECATION")
@Composable
fun CpComposerDialog(
    composer: CpComposerState,
    onSubmit: (text: String, mediaUris: List<Uri>, isVideo: Boolean, pulse: Triple<String, String, Boolean>?) -> Unit,
    onClose: () -> Unit,
) {
    var text by remember { mutableStateOf("") }
    var mediaUris by remember { mutableStateOf<List<Uri>>(emptyList()) }
    var hasVideo by remember { mutableStateOf(false) }
    var pulseVisibility by remember { mutableStateOf("public") }
    var pulseQuestion by remember { mutableStateOf("") }
    var pulseCreateRound by remember { mutableStateOf(false) }

    // Images: up to 12 via GetMultipleContents; video: a single one via GetContent.
    val imagesLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetMultipleContents()
    ) { picked: List<Uri> ->
        if (picked.isNotEmpty()) { mediaUris = picked.take(12); hasVideo = false }
    }
    // Picking a video replaces any images and picking images clears the video flag, so a post
    // never mixes both.
    val videoLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri: Uri? ->
        if (uri != null) { mediaUris = listOf(uri); hasVideo = true }
    }

    CpFullscreen(
        title = stringResource(R.string.cposts_sheets_new_post),
        onClose = onClose,
    ) {

                    // Publishing needs media for stories, a picked video for reels, body text plus
                    // at least two options for a pulse, and text or media for anything else.
                    val valid = when (composer.kind) {
                        "story", "create_story" -> mediaUris.isNotEmpty()
                        "reel", "create_reel" -> hasVideo && mediaUris.isNotEmpty()
                        "pulse" -> {
                            // Options are trimmed and blanks dropped, so "Yes", " ", "No", "", ""
                            // leaves two options and counts as valid.
                            val opts = listOf(composer.pulseOption0, composer.pulseOption1, composer.pulseOption2,
                                composer.pulseOption3, composer.pulseOption4).map { it.trim() }.filter { it.isNotEmpty() }
                            // The body text is required for a pulse even when a question is filled
                            // in.
                            text.isNotBlank() && opts.size >= 2
                        }
                        else -> text.isNotBlank() || mediaUris.isNotEmpty()
                    }

                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Row {
                        IconButton(onClick = { imagesLauncher.launch("image/*") }) {
                            Icon(Icons.Outlined.Add, contentDescription = null)
                        }
                        IconButton(onClick = { videoLauncher.launch("video/*") }) {
                            Icon(Icons.Outlined.PlayArrow, contentDescription = null)
                        }
                    }
                    if (composer.kind == "pulse") {
                        OutlinedTextField(
                            value = pulseQuestion,
                            onValueChange = { pulseQuestion = it },
                            modifier = Modifier.fillMaxWidth(),
                        )
                        Checkbox(checked = pulseCreateRound, onCheckedChange = { pulseCreateRound = it })
                    }

                    FilledTonalButton(
                        onClick = {
                            val pulse = if (composer.kind == "pulse") {
                                // The order is visibility, trimmed question, create-round flag;
                                // visibility is never changed in this dialog, so it is always
                                // "public".
                                Triple(pulseVisibility, pulseQuestion.trim(), pulseCreateRound)
                            } else {
                                // Kinds other than pulse always submit a null pulse.
                                null
                            }
                            onSubmit(text.trim(), mediaUris, hasVideo, pulse)
                        },
                        enabled = valid,
                    ) {
                        Icon(Icons.Outlined.Send, contentDescription = null)
                        Spacer(Modifier.size(8.dp))
                        Text(stringResource(R.string.cposts_actions_publish))
                    }

    }
}

@Composable
fun CpDashboardDialog(
    communityId: Int,
    insights: CpInsights,
    repo: CommunityPostsRepository,
    onOpenPost: (Long) -> Unit,
    onPostRemoved: (Long) -> Unit,
    onClose: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    var reports by remember { mutableStateOf<List<CpReport>?>(null) }
    var reportsError by remember { mutableStateOf<String?>(null) }
    var removingId by remember { mutableStateOf<Long?>(null) }

    // Load the community's reports; on failure show the error and an empty list.
    LaunchedEffect(communityId) {
        // Keyed on communityId, so switching community reloads the reports.
        runCatching { repo.reports(communityId) }
            .onSuccess { reports = it }
            .onFailure {
                reportsError = friendly(it)
                // An empty list rather than null, so the spinner never stays up after a failed
                // load.
                reports = emptyList()
            }
    }

    CpFullscreen(
        title = "Dashboard",
        onClose = onClose,
    ) {
        Text(insights.toString())
        // Copied to a local so the null check smart-casts; the delegated state property cannot be
        // smart-cast.
        val currentReports = reports
        when {
            // An error takes precedence over the list, so a failed removal hides the remaining
            // reports.
            reportsError != null -> Text(reportsError.orEmpty())
            currentReports == null -> CircularProgressIndicator()
            else -> currentReports.forEach { report ->
                Row {
                    TextButton(onClick = { onOpenPost(report.postId) }) {
                        Text(report.reason)
                    }
                    TextButton(
                        onClick = {
                            removingId = report.postId
                            scope.launch {
                                runCatching { repo.removePost(communityId, report.postId) }
                                    .onSuccess {
                                        // Filtering by post id drops every report on that post,
                                        // not only the one tapped.
                                        reports = reports?.filterNot { it.postId == report.postId }
                                        onPostRemoved(report.postId)
                                    }
                                    .onFailure { reportsError = friendly(it) }
                                // Reset after success and failure alike; while set, every remove
                                // button is disabled, so only one removal runs at a time.
                                removingId = null
                            }
                        },
                        enabled = removingId == null,
                    ) {
                        Icon(Icons.Outlined.Delete, contentDescription = null)
                    }
                }
            }
        }
    }
}
