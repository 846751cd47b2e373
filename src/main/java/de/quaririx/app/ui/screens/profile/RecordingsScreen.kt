/*
 * Shows the saved recordings from RecordingsViewModel under a fixed header, as a spinner, an empty
 * message or a lazy list. The view model's two flows decide the branch: loading with no recordings
 * gives the spinner, no recordings otherwise gives the hint, and anything else gives the list.
 * Each row passes its URL to onPlayRecording. Rows with a blank URL cannot be tapped, so that
 * callback only receives non-blank URLs from here.
 */
package de.quaririx.app.ui.screens.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import de.quaririx.app.R
import de.quaririx.app.ui.theme.wbDeepSpace
import de.quaririx.app.ui.theme.wbElectricBlue
import de.quaririx.app.ui.theme.wbSurfaceDark
import de.quaririx.app.ui.theme.wbTextPrimary
import de.quaririx.app.ui.theme.wbTextSecondary

/**
 * Liste der eigenen gespeicherten Live-Aufnahmen. Ein Tipp spielt die Aufnahme über
 * [onPlayRecording] (mit ihrer URL) ab.
 */
@Composable
fun RecordingsScreen(
    onBack: () -> Unit,
    onPlayRecording: (String) -> Unit,
    viewModel: RecordingsViewModel = hiltViewModel(),
) {
    // Both flows are collected separately, so the screen recomposes when either the list or the
    // loading flag changes.
    val recordings by viewModel.recordings.collectAsState()
    val loading by viewModel.loading.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(wbDeepSpace)
            .statusBarsPadding(),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onBack) { RecordingsBackIcon() }
            Column {
                Text(stringResource(R.string.recordings_my_recordings), color = wbTextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                Text(stringResource(R.string.recordings_streams_saved), color = wbTextSecondary, fontSize = 13.sp)
            }
        }

        when {
            // The spinner only replaces an empty list; a reload keeps the known recordings visible.
            loading && recordings.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = wbElectricBlue)
            }
            // Reached whenever the list is empty and loading is false, so it also shows before any
            // load starts or after one yields nothing.
            recordings.isEmpty() -> Column(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Center,
            ) {
                Text(stringResource(R.string.recordings_none), color = wbTextPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(6.dp))
                Text(stringResource(R.string.recordings_none_hint), color = wbTextSecondary, fontSize = 14.sp)
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // The key falls back from id to URL to position: id "a1" gives "a1", a blank id
                // with URL "u" gives "u", and both blank gives the index, e.g. 3. Ids and URLs are
                // Strings and the index is an Int, so the fallback never equals a string key.
                itemsIndexed(recordings, key = { index, rec -> rec.id.ifBlank { rec.url }.takeIf { it.isNotBlank() } ?: index }) { _, recording ->
                    RecordingRow(recording) { onPlayRecording(recording.url) }
                }
            }
        }
    }
}

/**
 * One tappable card with a play icon, the title and an optional creation time. The click is
 * disabled for a blank URL, so onPlay is never fired with an empty link.
 */
@Composable
private fun RecordingRow(recording: Recording, onPlay: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(wbSurfaceDark)
            .clickable(enabled = recording.url.isNotBlank(), onClick = onPlay)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The play icon carries its own description, although the whole row is the click target.
        Icon(Icons.Filled.PlayArrow, contentDescription = stringResource(R.string.recordings_play), tint = wbElectricBlue)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            // A null title and a blank title both fall back to the generic label; the title is cut
            // to one line with an ellipsis.
            Text(
                recording.title?.takeIf { it.isNotBlank() } ?: stringResource(R.string.recordings_default_title),
                color = wbTextPrimary, fontSize = 15.sp, fontWeight = FontWeight.SemiBold,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
            // createdAt is shown as the raw string without formatting, and the line is left out
            // entirely when it is null.
            recording.createdAt?.let {
                Text(it, color = wbTextSecondary, fontSize = 12.sp)
            }
        }
    }
}
