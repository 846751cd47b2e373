/*
 * Handles taps on the video area of the watch screen. invoke must run inside a pointer-input
 * scope, where it waits in detectTapGestures. For each tap it either swaps the reality display,
 * when the tap hits the reality layer, or hands the tap position and all shared heart, pulse,
 * sequence and battle-HUD states to likeAt.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import kotlinx.coroutines.CoroutineScope

/**
 * Tippen auf der Video-Fläche: Trifft der Tipp die Reality-Ebene, wird die Reality-Anzeige
 * getauscht; sonst wird an der Stelle geliked, verschoben um den Ursprung der Video-Fläche.
 */
internal class WatchTapGestureHandler(
    private val realityTipp: RealityTippEbene,
    private val context: Context,
    private val videoFlaecheUrsprung: MutableState<Offset>,
    private val viewModel: WatchViewModel,
    private val roomUsername: String,
    private val herzleiste: HerzleisteZustand,
    private val pulseBursts: SnapshotStateList<WatchPulseBurst>,
    private val coroutineScope: CoroutineScope,
    private val herzenAus: MutableState<Boolean>,
    private val pulseSequence: MutableLongState,
    private val battleHud: MutableState<WatchBattleHudState>,
    private val tapHeartSequence: MutableLongState,
    private val tapHearts: SnapshotStateList<WatchTapHeart>,
    private val mitteHerzZaehler: MutableIntState
) {
    /**
     * This keeps suspending while the pointer-input coroutine runs, because detectTapGestures
     * waits for gesture after gesture until it is cancelled.
     */
    suspend fun invoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onTap = { tap ->
                when {
                    // The reality check comes first, so a tap on the reality layer never likes.
                    // For a like, the local tap position is shifted by videoFlaecheUrsprung. For
                    // example, tap (10, 20) with origin (0, 300) becomes (10, 320).
                    realityTipp.trifft(tap) -> RealityAnzeige.tauschen(context)
                    else -> likeAt(
                        viewModel,
                        roomUsername,
                        herzleiste,
                        pulseBursts,
                        coroutineScope,
                        herzenAus,
                        pulseSequence,
                        battleHud,
                        tapHeartSequence,
                        tapHearts,
                        mitteHerzZaehler,
                        tap + videoFlaecheUrsprung.value
                    )
                }
            }
        )
    }
}
