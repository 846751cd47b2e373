package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.data.model.Clip
import de.quaririx.app.ui.components.tiefraum.LichtvorhangBlatt
import de.quaririx.app.ui.theme.BwCard
import kotlinx.coroutines.delay

// Rotating headline pairs shown in the creator placeholder sheet.
private val CREATE_PHRASES = listOf(
    "Ignite your" to "Pulse",
    "Awaken your" to "Signal",
    "Unleash your" to "Drop",
    "Shape your" to "Shot",
)

// ── Scroll list ───────────────────────────────────────────────────────────────

@Composable
private fun ClipsScrollList(
    clips: List<Clip>,
    onClipClick: (Int) -> Unit,
    onCreateClick: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    authToken: String = "",
    viewModel: ClipsFeedViewModel? = null,
) {
    // The header row sits outside the LazyColumn, so it stays fixed while the list fills the
    // remaining height.
    Column(modifier = Modifier.fillMaxSize()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "Clips",
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            IconButton(onClick = onCreateClick) {
                Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
            }
        }
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(start = 12.dp, end = 12.dp, bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // The action row is the first lazy item, so it scrolls away with the clips, unlike the
            // header above.
            item {
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    IconButton(onClick = onPrimaryAction) {
                        Icon(Icons.Default.Add, contentDescription = null, tint = Color.White)
                    }
                    IconButton(onClick = onSecondaryAction) {
                        Icon(Icons.Default.Refresh, contentDescription = null, tint = Color.White)
                    }
                }
            }
            // The action row is still shown when the list is empty, so create and refresh stay
            // reachable.
            if (clips.isEmpty()) {
                item {
                    Text(text = "No clips yet", color = Color.White)
                }
            } else {
                // onClipClick receives the position in clips, not the clip id. Callers must look
                // it up in the same list instance.
                items(clips.size) { index ->
                    val clip = clips[index]
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onClipClick(index) },
                    ) {
                        Text(text = clip.id, modifier = Modifier.padding(12.dp))
                    }
                }
            }
        }
    }
}

// ── Creator placeholder ───────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CreatorPlaceholderSheet(onDismiss: () -> Unit) {
    // The counter is remembered across recompositions but restarts at 0 each time the sheet is
    // shown again.
    var createPhraseIdx by remember { mutableIntStateOf(0) }
    // Advance the headline every 2.6 seconds while the sheet is shown.
    LaunchedEffect(Unit) {
        // This loop never exits on its own. It stops when the sheet leaves composition, because
        // the effect's coroutine is cancelled while suspended in delay.
        while (true) {
            delay(2600L)
            createPhraseIdx = createPhraseIdx + 1
        }
    }
    // The counter only ever grows, so the modulo wraps it onto the list; for example, a count of 5
    // gives 5 % 4 = 1, which is "Awaken your" / "Signal".
    val phrase = CREATE_PHRASES[createPhraseIdx % CREATE_PHRASES.size]
    LichtvorhangBlatt(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        containerColor = BwCard,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(text = phrase.first, color = Color.White, fontSize = 22.sp)
            Text(text = phrase.second, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
    }
}
