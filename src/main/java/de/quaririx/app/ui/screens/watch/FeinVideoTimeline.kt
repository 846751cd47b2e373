package de.quaririx.app.ui.screens.watch

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitHorizontalTouchSlopOrCancellation
import androidx.compose.foundation.gestures.horizontalDrag
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.common.Player
import de.quaririx.app.R
import de.quaririx.app.ui.navigation.LocalWbBottomBarTopPx
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinChip
import kotlinx.coroutines.delay

/** Offset of the 2× badge. */
val FeinSchnellBadgeOffset = 56.dp

@Composable
fun FeinSchnellBadge(modifier: Modifier = Modifier) {
    WBFeinChip(text = "2×", modifier = modifier)
}

/**
 * A slim progress line that is also its own touch target; its thickness and knob
 * grow while scrubbing.
 *
 * Gestures:
 * - tap on the bar → seek directly to the tapped position
 * - horizontal drag past the touch slop → scrub; the fill + knob follow the finger,
 *   the seeker is moved along and ends at the last finger position on release.
 */
@Composable
fun FeinVideoTimeline(
    player: Player,
    fallbackDurationMs: Long,
    onScrubbingChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on player, so switching players resets position, duration and scrub state.
    var posMs by remember(player) { mutableLongStateOf(0L) }
    var durMs by remember(player) {
        mutableLongStateOf(if (fallbackDurationMs < 0L) 0L else fallbackDurationMs)
    }
    LaunchedEffect(player, fallbackDurationMs) {
        while (true) {
            // Player reads that throw are skipped, so posMs and durMs keep their last values and
            // polling goes on every 100 ms.
            runCatching {
                posMs = player.currentPosition.coerceAtLeast(0L)
                // TIME_UNSET or a non-positive duration falls back to fallbackDurationMs, which is
                // floored at 0.
                durMs = player.duration.takeIf { it != androidx.media3.common.C.TIME_UNSET && it > 0L }
                    ?: if (fallbackDurationMs < 0L) 0L else fallbackDurationMs
            }
            delay(100)
        }
    }

    var scrubbing by remember(player) { mutableStateOf(false) }
    var scrubFrac by remember(player) { mutableFloatStateOf(0f) }
    // Read inside the long-lived pointerInput lambda → always latest onScrubbingChange/duration.
    val setScrubbing by rememberUpdatedState(onScrubbingChange)
    val durationState by rememberUpdatedState(durMs)
    // One seeker per player, shared by the gestures and the accessibility seek.
    val seeker = remember(player) { ScrubSeeker(player) }

    // Maps a bar fraction to a seek target held at least 250 ms before the end. With dur = 10_000,
    // f = 1 gives 9_750 and f = 0.5 gives 5_000. A duration under 250 ms always gives 0.
    fun targetMs(f: Float): Long {
        val dur = durationState
        val tgt = (f * dur).toLong()
        val end = (dur - 250L).coerceAtLeast(0L)
        return tgt.coerceIn(0L, end)
    }

    // While scrubbing, the bar shows the finger fraction rather than the polled position, so it
    // does not jump back while the seeks are still landing.
    val fraction = if (scrubbing) {
        scrubFrac
    } else if (durMs > 0L) {
        (posMs.toFloat() / durMs.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }

    val barHeightTarget = if (scrubbing) WBFein.timelineHeightActive else WBFein.progressHeight
    val barHeight by animateDpAsState(targetValue = barHeightTarget, label = "fein_timeline_h")
    val knobSize by animateDpAsState(
        targetValue = if (scrubbing) WBFein.timelineKnobActive else WBFein.timelineKnob,
        label = "fein_timeline_knob",
    )

    val timelineDesc = stringResource(R.string.feintimeline_playback_position)
    val positionOfDuration = stringResource(
        R.string.feintimeline_pos_of,
        feinZeit(posMs),
        feinZeit(durMs),
    )

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(WBFein.timelineHit)
            .semantics {
                // a11y: label + live position.
                contentDescription = timelineDesc
                // This reads the polled position, not scrubFrac, so it does not follow the finger
                // during a scrub.
                stateDescription = positionOfDuration
                // Seekable progress through the same ScrubSeeker the gestures use.
                progressBarRangeInfo =
                    ProgressBarRangeInfo(fraction, 0f..1f, 0)
                setProgress { target ->
                    val dur = durationState
                    // Returning false reports the action as not handled while the duration is
                    // unknown. Otherwise this clamps exactly like targetMs.
                    if (dur <= 0L) return@setProgress false
                    val seekTo = (target.coerceIn(0f, 1f) * dur).toLong()
                    val end = (dur - 250L).coerceAtLeast(0L)
                    seeker.end(seekTo.coerceIn(0L, end))
                    true
                }
            }
            .pointerInput(player) {
                awaitEachGesture {
                    val down = awaitFirstDown()
                    // With no known duration the gesture is ignored, so taps and drags never seek
                    // to 0.
                    if (durationState <= 0L) return@awaitEachGesture

                    // Wait for the finger to either move far enough horizontally (=> drag/scrub)
                    // or lift without ever crossing the horizontal slop (=> tap).
                    val dragStart = awaitHorizontalTouchSlopOrCancellation(down.id) { change, _ ->
                        change.consume()
                    }

                    if (dragStart == null) {
                        // never crossed the horizontal slop → it was a tap: seek to the tapped position.
                        val up = currentEvent.changes.firstOrNull { it.id == down.id }
                        // A null slop result also comes from another handler consuming the
                        // pointer. Only an unconsumed lift counts as a tap.
                        if (up != null && !up.pressed && !up.isConsumed) {
                            up.consume()
                            val f = pointerFraction(size.width, down.position.x)
                            seeker.end(targetMs(f)) // ONE seek to the final target
                        }
                        return@awaitEachGesture
                    }

                    scrubbing = true
                    scrubFrac = pointerFraction(size.width, dragStart.position.x)
                    setScrubbing(true)
                    // initial seek at the drag-start position
                    seeker.begin()
                    seeker.move(targetMs(scrubFrac))
                    try {
                        horizontalDrag(dragStart.id) { change ->
                            change.consume()
                            // the fill/knob follow the finger.
                            scrubFrac = pointerFraction(size.width, change.position.x)
                            // live seek while dragging
                            seeker.move(targetMs(scrubFrac))
                        }
                    } finally {
                        // cancel/lift → ONE seek from the last finger position.
                        seeker.end(targetMs(scrubFrac))
                        scrubbing = false
                        setScrubbing(false)
                    }
                }
            },
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            val barPx = barHeight.toPx()
            val cy = h / 2f
            val barTop = cy - barPx / 2f
            val cornerR = CornerRadius(barPx / 2f, barPx / 2f)

            // track (full width)
            drawRoundRect(
                color = WBFein.timelineTrack,
                topLeft = Offset(0f, barTop),
                size = Size(w, barPx),
                cornerRadius = cornerR,
            )
            // fill (progress / scrub preview)
            val fillW = (w * fraction).coerceIn(0f, w)
            // At fraction 0 no fill is drawn, so only the knob marks the start.
            if (fillW > 0f) {
                drawRoundRect(
                    color = WBFein.timelineFg,
                    topLeft = Offset(0f, barTop),
                    size = Size(fillW, barPx),
                    cornerRadius = cornerR,
                )
            }
            // knob at the cursor (follows the drag 1:1, centred on the line)
            val knobPx = knobSize.toPx()
            // The upper bound is raised to at least the lower one because coerceIn throws when min
            // exceeds max, which happens when the bar is narrower than the knob.
            val knobX = (w * fraction).coerceIn(knobPx / 2f, (w - knobPx / 2f).coerceAtLeast(knobPx / 2f))
            drawCircle(color = WBFein.timelineFg, radius = knobPx / 2f, center = Offset(knobX, cy))
        }

        if (scrubbing) {
            WBFeinChip(
                text = "${feinZeit((scrubFrac * durMs).toLong())} / ${feinZeit(durMs)}",
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .offset(y = (-(26).dp)),
            )
        }
    }
}

private fun PointerInputScope.pointerFraction(widthPx: Int, x: Float): Float {
    // A zero width would give NaN or Infinity; x is clamped because a drag can leave the bar.
    if (widthPx <= 0) return 0f
    return (x / widthPx.toFloat()).coerceIn(0f, 1f)
}

/**
 * Negative input is shown as 0:00. For example, 65_000 gives "1:05" and 3_725_000 gives "1:02:05";
 * the hour field appears only from 3_600_000 on.
 */
fun feinZeit(ms: Long): String {
    val raw = if (ms < 0L) 0L else ms
    val totalSec = raw / 1000L
    val h = totalSec / 3600L
    val m = (totalSec % 3600L) / 60L
    val s = totalSec % 60L
    return if (h > 0L) String.format("%d:%02d:%02d", h, m, s) else String.format("%d:%02d", m, s)
}

/**
 * How far [controlCenterPx] lies below the bottom bar's measured top plus the
 * navigation-bar inset, in Dp. 0dp when that gap is negative or when either
 * value is not known yet.
 */
@Composable
fun rememberFeinBottomBarClearance(controlCenterPx: Float?): Dp {
    val barTopState = LocalWbBottomBarTopPx.current
    val density = LocalDensity.current
    val navBottomPx = WindowInsets.navigationBars.getBottom(density).toFloat()
    val barTopPx = barTopState.value
    if (barTopPx == null || controlCenterPx == null) return 0.dp
    // Given a bar top of 1800 px, a nav inset of 100 px and a center of 2000 px, the gap is 100
    // px, which is then converted to Dp.
    val gapPx = controlCenterPx - navBottomPx - barTopPx
    return with(density) { gapPx.coerceAtLeast(0f).toDp() }
}
