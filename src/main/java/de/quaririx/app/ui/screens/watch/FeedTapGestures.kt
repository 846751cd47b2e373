/*
 * Turns taps on a feed stream into likes. The private gesture detector sends long presses to
 * navigation with the room's effectiveUsername. A plain tap goes to RealityAnzeige.tauschen when
 * realityTipp.trifft reports a hit, and to likeStreamAt otherwise. likeStreamAt adds tap hearts to
 * a shared snapshot list, using ids drawn from a shared counter, and then launches a coroutine
 * with that list and id.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.data.model.Room
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.geometry.Offset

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
    // The realityTipp check runs first, so a tap on its area never counts as a like.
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

/**
 * Like per Tipp auf einen Stream im Feed: schickt den Like-Puls, meldet das eigene Herz der
 * Herzleiste und lässt an der getippten Stelle fünf Herzen aufsteigen, die nach 950 ms wieder weg
 * sind (bei ausgeschalteten Herzen keine).
 */
internal fun likeStreamAt(
    viewModel: StreamFeedViewModel,
    room: Room,
    feedHerz: HerzleisteZustand,
    feedHerzenAus: Boolean,
    coroutineScope: CoroutineScope,
    tapHeartSequence: MutableLongState,
    tapHearts: SnapshotStateList<FeedTapHeart>,
    point: Offset,
) {
    viewModel.sendLikePulse(room.effectiveUsername)
    feedHerz.eigenerTipp()
    // The like pulse and the heart-bar update above still run when hearts are off. Only the
    // floating hearts are skipped.
    if (feedHerzenAus) return
    // Reserves five consecutive ids before adding any heart. With the counter at 10, baseId is 11
    // and the counter becomes 15. The hearts get ids 11 to 15 in lanes 0, 1, 2, 0, 1, so a later
    // tap never reuses an id.
    val baseId = tapHeartSequence.longValue + 1
    tapHeartSequence.longValue += 5
    repeat(5) { i -> tapHearts.add(FeedTapHeart(id = baseId + i, x = point.x, y = point.y, lane = i % 3)) }
    // Passes the list and this tap's baseId to the two-argument likeStreamAt overload in the
    // caller's scope, so this function returns without waiting on it.
    coroutineScope.launch { likeStreamAt(tapHearts, baseId) }
}
