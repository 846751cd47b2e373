package de.quaririx.app.ui.screens.watch

import android.widget.Toast
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import de.quaririx.app.data.model.FeedItem

/**
 * Kick im Live-Feed (JOBS 17): der Hinweis des Raums ([StreamFeedViewModel.kicked]) als Toast; hat der
 * Feed den Raum verlassen ([StreamFeedViewModel.modGekickt]), blättert er weiter, solange die sichtbare
 * Seite noch diesen Raum zeigt ([FeedKickRoomCollector], [StreamFullscreenPlayerFeedKickScroll]).
 */
@Composable
internal fun StreamFeedKick(viewModel: StreamFeedViewModel, pagerState: PagerState, feedItems: List<FeedItem>) {
    val context = LocalContext.current
    val feedKickRaum = remember { mutableStateOf<String?>(null) }
    val aktuelleFeedItems = rememberUpdatedState(feedItems)
    LaunchedEffect(viewModel) {
        viewModel.kicked.collect { Toast.makeText(context, it, Toast.LENGTH_LONG).show() }
    }
    LaunchedEffect(viewModel) { viewModel.modGekickt.collect(FeedKickRoomCollector(feedKickRaum)) }
    LaunchedEffect(feedKickRaum.value) {
        StreamFullscreenPlayerFeedKickScroll(pagerState, feedKickRaum, aktuelleFeedItems)(this)
    }
}
