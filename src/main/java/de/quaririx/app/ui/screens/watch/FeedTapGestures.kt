package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import kotlinx.coroutines.CoroutineScope

/**
 * A long press opens the watch screen for room.effectiveUsername.
 */
private suspend fun PointerInputScope.detectFeedTaps(
    onNavigateToWatch: (String) -> Unit,
    room: Room,
    realityTipp: RealityTippEbene,
    context: Context,
    viewModel: StreamFeedViewModel,
    feedHerz: HerzleisteZustand,
    feedHerzenAus: Boolean,
    coroutineScope: CoroutineScope,
    tapHeartSequence: MutableLongState,
    tapHearts: SnapshotStateList<FeedTapHeart>,
) {
    detectTapGestures(
        onLongPress = { onNavigateToWatch(room.effectiveUsername) },
        onTap = { point ->
            if (realityTipp.trifft(point)) {
                RealityAnzeige.tauschen(context)
            } else {
                likeStreamAt(
                    viewModel = viewModel,
                    room = room,
                    feedHerz = feedHerz,
                    feedHerzenAus = feedHerzenAus,
                    coroutineScope = coroutineScope,
                    tapHeartSequence = tapHeartSequence,
                    tapHearts = tapHearts,
                    point = point,
                )
            }
        },
    )
}
