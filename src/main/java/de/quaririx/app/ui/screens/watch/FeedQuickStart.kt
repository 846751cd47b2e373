package de.quaririx.app.ui.screens.watch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Der Schnellstart beim ersten Besuch des Feeds (JOBS 17): solange er nicht gesehen ist
 * ([StreamFeedViewModel.quickStartSeen]) und kein Feed-Fokus ihn unterdrückt, liegt
 * [QuickStartOverlayContent] unten über dem Feed. „Nicht jetzt“ und jede Wahl merken ihn als gesehen
 * ([StreamFeedViewModel.dismissQuickStart]); „Ansehen“ bleibt beim Feed.
 */
@Composable
internal fun BoxScope.FeedQuickStart(
    viewModel: StreamFeedViewModel,
    onGoLive: () -> Unit,
    onCommunity: () -> Unit,
    onChats: () -> Unit,
) {
    val gesehen by viewModel.quickStartSeen.collectAsState()
    val unterdrueckt by viewModel.quickStartSuppressed.collectAsState()
    if (gesehen || unterdrueckt) return
    Box(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .navigationBarsPadding()
            .padding(start = 12.dp, end = 12.dp, bottom = 64.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0xF00D1120)),
    ) {
        QuickStartOverlayContent(
            onDismiss = viewModel::dismissQuickStart,
            onWatch = viewModel::dismissQuickStart,
            onGoLive = { viewModel.dismissQuickStart(); onGoLive() },
            onCommunity = { viewModel.dismissQuickStart(); onCommunity() },
            onChats = { viewModel.dismissQuickStart(); onChats() },
        )
    }
}
