/*
 * Turns incoming gift alerts into a short, capped list of on-screen pills, published through a
 * StateFlow. Repeated alerts with the same sender and gift slug within the window raise a counter
 * and push back the expiry instead of adding a pill. Expired pills are dropped on every add and by
 * one coroutine that sleeps until the earliest expiry. Without a scope, pills only leave through
 * hinzu, aufraeumen or leeren.
 */
package de.quaririx.app.ui.gifts

import de.quaririx.app.streaming.MediasoupSignaling
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class GeschenkPillen(
    private val scope: CoroutineScope?,
    private val fensterMs: Long = FensterMs,
    private val maxPillen: Int = MaxPillen,
    private val uhr: () -> Long = { System.currentTimeMillis() },
) {
    companion object {
        const val FensterMs = 4000L
        const val MaxPillen = 3

        val EigeneAnimationSlugs: Set<String> = setOf(
            "dragon",
            "whale",
            "seahorse",
            "basilisk",
            "surfer",
            "socialism",
            "runen",
            "funken",
            "box",
            "lucky_box",
            "supernova",
            "blackhole",
            "universe",
        )

        /**
         * For example, " Gift_Dragon " becomes "dragon".
         */
        fun normalSlug(slug: String): String =
            slug.trim().lowercase().removePrefix("gift_")

        fun hatEigeneAnimation(slug: String): Boolean =
            normalSlug(slug) in EigeneAnimationSlugs

        /**
         * For example, "lucky_box" becomes "Lucky Box"; a slug made only of separators or blanks
         * yields the gift emoji.
         */
        fun nameAusSlug(slug: String): String =
            slug.split('_', '-')
                .filter { it.isNotBlank() }
                .joinToString(" ") { teil ->
                    teil.replaceFirstChar { it.uppercase() }
                }
                .ifBlank { "🎁" }
    }

    private val _pillen = MutableStateFlow<List<GeschenkPille>>(emptyList())
    val pillen: StateFlow<List<GeschenkPille>> = _pillen.asStateFlow()

    // Only new pills take an id, so a merged pill keeps its original id.
    private var naechsteId = 1L
    private var ablaufJob: Job? = null

    fun hinzu(gift: MediasoupSignaling.GiftAlertData) {
        val jetzt = uhr()
        // Expired pills are removed first, so a repeat after expiry starts a fresh pill with a new
        // id instead of merging.
        val aktuelle = _pillen.value.filter { it.bisMs > jetzt }
        val slug = normalSlug(gift.slug)
        val sender = gift.fromUsername.trim().lowercase()
        // Gleicher Absender und gleiches Geschenk werden in einer Pille zusammengefasst
        val schluessel = "$sender|$slug"
        val vorhanden = aktuelle.firstOrNull { it.schluessel == schluessel }

        val naechste = if (vorhanden != null) {
            vorhanden.copy(
                anzahl = vorhanden.anzahl + 1,
                bisMs = jetzt + fensterMs,
            )
        } else {
            GeschenkPille(
                naechsteId++,
                schluessel,
                gift.fromUsername.trim().ifBlank { "Live" },
                gift.name.trim().ifBlank { nameAusSlug(slug) },
                gift.icon.ifBlank { "🎁" },
                slug,
                1,
                jetzt + fensterMs,
            )
        }

        // A merged pill moves to the end of the list. If maxPillen other pills are already active,
        // takeLast drops the oldest pill.
        _pillen.value = (aktuelle.filterNot { it.schluessel == schluessel } + naechste)
            .takeLast(maxPillen)
        planeAblauf()
    }

    fun aufraeumen(jetzt: Long = uhr()) {
        val aktuelle = _pillen.value
        val gefiltert = aktuelle.filter { it.bisMs > jetzt }
        // The list is replaced only when at least one pill has expired.
        if (gefiltert.size != aktuelle.size) {
            _pillen.value = gefiltert
        }
    }

    fun leeren() {
        ablaufJob?.cancel()
        ablaufJob = null
        _pillen.value = emptyList()
    }

    private fun planeAblauf() {
        // With a null scope, no timer runs.
        val laufzeitScope = scope ?: return
        // Every add restarts the single timer so that it targets the current earliest expiry.
        ablaufJob?.cancel()
        ablaufJob = laufzeitScope.launch {
            // Bis zum nächsten Ablauf warten (mit kleinem Puffer), dann aufräumen
            while (true) {
                // The loop ends once the list is empty.
                val naechstesAblaufen = _pillen.value.minOfOrNull { it.bisMs } ?: break
                // For example, if the earliest bisMs is 10000 and now is 9000, it waits 1020 ms,
                // so the strict bisMs > jetzt check has passed by wake-up.
                val wartezeit = (naechstesAblaufen - uhr()).coerceAtLeast(0L) + 20L
                delay(wartezeit)
                aufraeumen()
            }
        }
    }
}
