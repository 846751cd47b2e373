/*
 * Throttles incoming gift alerts into two display paths: full overlays for large gifts, shown one
 * at a time, and batched combo capsules for small ones. GiftAnimationGate.submit sends each gift
 * either to the major queue or to a small-gift buffer. The major queue hands one event to
 * onMajorGift and waits for onMajorDone with that event's id before it shows the next one. The
 * buffer is flushed as one GiftComboEvent once it reaches a count limit or a time limit. When a
 * GeschenkPillen instance is given, each gift goes to it instead, and only slugs with their own
 * animation also enter the major queue. GiftComboOverlay draws one combo event as a capsule near
 * the top centre.
 */
package de.quaririx.app.ui.gifts

import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.CardGiftcard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import de.quaririx.app.ui.theme.WBFein
import de.quaririx.app.ui.theme.WBFeinCapsule

class GiftAnimationGate @JvmOverloads constructor(
        private val scope: CoroutineScope,
        private val onMajorGift: (GiftOverlayEvent) -> Unit,
        private val onComboGift: (GiftComboEvent) -> Unit,
        private val pillen: GeschenkPillen? = null
) {
    /**
     * When true in classic mode, every gift is batched into combos; in Pillen mode, no gift
     * reaches the major overlay.
     */
    var reducedEffects: Boolean = false

    private var nextEventId = 1L
    private var nextSequence = 1L
    /**
     * Id of the overlay currently shown, or null when no overlay is on screen; a new major gift is
     * shown at once only while this is null.
     */
    private var activeMajorId: Long? = null
    private val pendingMajors = ArrayList<QueuedGift>()
    private val smallBuffer = ArrayList<MediasoupSignaling.GiftAlertData>()
    private var smallFlushJob: Job? = null

    fun submit(gift: MediasoupSignaling.GiftAlertData) {
        // Drops only gifts that have both no positive amount and no slug; a gift with an amount
        // but a blank slug still passes.
        if (gift.amount <= 0 && gift.slug.isBlank()) return

        // Wenn Pillen aktiviert: Gift in Pillen-Container
        val p = pillen
        if (p != null) {
            p.hinzu(gift)
            if (!reducedEffects && GeschenkPillen.hatEigeneAnimation(gift.slug)) {
                enqueueMajorGift(gift)
            }
            return
        }

        // Klassischer Modus
        val noAnimationPlaying = smallBuffer.isEmpty() && activeMajorId == null && pendingMajors.isEmpty()
        // A small gift skips the combo buffer only when nothing is buffered, showing or queued, so
        // a lone small gift still gets a full overlay.
        if (reducedEffects || (!isMajorGift(gift) && !noAnimationPlaying)) {
            bufferSmallGift(gift)
        } else {
            enqueueMajorGift(gift)
        }
    }

    fun onMajorDone(majorId: Long?) {
        // A stale or foreign id is ignored so an old overlay finishing late cannot clear a newer
        // one; null forces the slot free.
        if (majorId != null && activeMajorId != majorId) return
        activeMajorId = null
        scope.launch { pumpMajorQueue() }
    }

    private fun isMajorGift(gift: MediasoupSignaling.GiftAlertData): Boolean {
        return gift.amount >= MajorGiftAmount || gift.slug.lowercase() in MajorGiftSlugs
    }

    private fun animationPriority(gift: MediasoupSignaling.GiftAlertData): Int {
        // Example: amount 250 with an unlisted slug gives 2500, while "dragon" with amount 5 gives
        // 50 + 3000 = 3050, so listed slugs outrank all but very large amounts.
        return gift.amount.coerceAtLeast(1) * 10 +
            if (gift.slug.lowercase() in MajorGiftSlugs) 3_000 else 0
    }

    private fun enqueueMajorGift(gift: MediasoupSignaling.GiftAlertData) {
        val event = GiftOverlayEvent(id = nextEventId++, gift = gift)
        if (activeMajorId == null) {
            activeMajorId = event.id
            onMajorGift(event)
            return
        }

        pendingMajors += QueuedGift(event, nextSequence++)
        // At most MaxPendingMajors events wait. On overflow the lowest-priority event is dropped,
        // the oldest first on ties, and this can be the event just added.
        if (pendingMajors.size > MaxPendingMajors) {
            val droppable =
                    pendingMajors.minWith(
                            compareBy<QueuedGift> { animationPriority(it.event.gift) }
                                    .thenBy { it.sequence }
                    )
            pendingMajors -= droppable
        }
    }

    private fun pumpMajorQueue() {
        if (activeMajorId != null || pendingMajors.isEmpty()) return
        // On equal priority the negated sequence makes the oldest queued event win.
        val next =
                pendingMajors.maxWith(
                        compareBy<QueuedGift> { animationPriority(it.event.gift) }
                                .thenBy { -it.sequence }
                )
        pendingMajors -= next
        activeMajorId = next.event.id
        onMajorGift(next.event)
    }

    private fun bufferSmallGift(gift: MediasoupSignaling.GiftAlertData) {
        smallBuffer += gift
        // Reaching SmallComboSize flushes at once and cancels the pending timer, so the same batch
        // is not flushed twice.
        if (smallBuffer.size >= SmallComboSize) {
            smallFlushJob?.cancel()
            flushSmallGifts()
            return
        }

        // The timer is not restarted by later gifts, so a batch closes SmallComboWindowMs after
        // its first gift, not after its last.
        if (smallFlushJob?.isActive == true) return
        smallFlushJob =
                scope.launch {
                    delay(SmallComboWindowMs)
                    flushSmallGifts()
                }
    }

    private fun flushSmallGifts() {
        if (smallBuffer.isEmpty()) {
            smallFlushJob = null
            return
        }

        // The buffer is copied and cleared before the callback, so gifts submitted during
        // onComboGift start a new batch.
        val gifts = smallBuffer.toList()
        smallBuffer.clear()
        smallFlushJob = null

        // The buffer is known to be non-empty here, so the fallback is never used; on equal
        // amounts the earliest gift's icon is chosen.
        val highest = gifts.maxByOrNull { it.amount } ?: gifts.last()
        val users = gifts.map { it.fromUsername }.filter { it.isNotBlank() }.distinct()
        // Example: three distinct non-blank senders give "<first sender> +2"; only blank names
        // give "Live".
        val fromLabel =
                when {
                    users.isEmpty() -> "Live"
                    users.size == 1 -> users.first()
                    else -> "${users.first()} +${users.size - 1}"
                }

        onComboGift(
                GiftComboEvent(
                        id = nextEventId++,
                        icon = highest.icon.ifBlank { "🎁" },
                        count = gifts.size,
                        totalAmount = gifts.sumOf { it.amount.coerceAtLeast(0) },
                        fromLabel = fromLabel
                )
        )
    }

    /**
     * The sequence records insertion order and is only used to break priority ties.
     */
    private data class QueuedGift(val event: GiftOverlayEvent, val sequence: Long)

    private companion object {
        const val MajorGiftAmount = 200
        const val SmallComboSize = 20
        const val SmallComboWindowMs = 1_200L
        const val MaxPendingMajors = 4
        val MajorGiftSlugs =
                setOf(
                        "basilisk",
                        "dragon",
                        "universe",
                        "surfer",
                        "rocket",
                        "crown",
                        "diamond",
                        "runen",
                        "funken",
                        "socialism"
                )
    }
}

/**
 * Combo-Kapsel oben mittig: Absender, Geschenk-Icon und Anzahl.
 */
@Composable
fun GiftComboOverlay(
    combo: GiftComboEvent,
    modifier: Modifier = Modifier,
    topOffset: Dp = 104.dp,
) {
    Box(contentAlignment = Alignment.TopCenter, modifier = modifier) {
        // With visible fixed to true, the capsule fades in over 120 ms and scales up from 90 %
        // when it enters composition.
        AnimatedVisibility(
            visible = true,
            modifier = Modifier.padding(top = topOffset),
            enter = fadeIn(tween(120)) + scaleIn(initialScale = 0.9f),
            exit = fadeOut(tween(160)) + scaleOut(),
        ) {
            WBFeinCapsule(
                icon = Icons.Outlined.CardGiftcard,
                // Inhalt der Kapsel wird als ein Element vorgelesen
                modifier = Modifier.semantics(mergeDescendants = true) {},
            ) {
                // The sender label is limited to 160 dp and one ellipsized line, so a long name
                // cannot push the icon and count out of the capsule.
                Text(
                    combo.fromLabel,
                    modifier = Modifier.widthIn(max = 160.dp),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = WBFein.toastName,
                )
                Text(
                    "· ${combo.icon}",
                    maxLines = 1,
                    style = WBFein.toast.copy(color = WBFein.countColor),
                )
                Text("${combo.count}×", maxLines = 1, style = WBFein.toastCount)
            }
        }
    }
}
