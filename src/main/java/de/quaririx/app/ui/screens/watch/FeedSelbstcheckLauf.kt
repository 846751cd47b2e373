/*
 * Runs the feed room's self-check when a signal arrives. `invoke` hands `Selbstcheck.lauf` the
 * incoming text, the room, a gate that needs an opponent to be set, and a lambda that builds the
 * check list. Each socket and room check pairs a probe returning `Boolean?` with a repair action,
 * and the viewer and duel checks are appended after them.
 */
package de.quaririx.app.ui.screens.watch

import android.content.Context
import androidx.compose.runtime.State
import de.quaririx.app.streaming.Selbstcheck
import de.quaririx.app.streaming.SelbstcheckPruefung
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Startet für ein eingehendes Signal den Selbstcheck des Feed-Raums.
 */
class FeedSelbstcheckLauf(
    private val ctx: Context,
    private val raum: String,
    private val gegnerDelegate: State<String?>,
    private val viewModel: StreamFeedViewModel,
) {
    companion object {
        /**
         * Ob ein Gegner eingetragen ist.
         */
        internal fun gegnerGesetzt(status: State<String?>): Boolean {
            val text = status.value
            // Both null and blank text such as "  " count as having no opponent.
            return !(text == null || text.isBlank())
        }

        internal fun pruefungen(
            text: String,
            model: StreamFeedViewModel,
            status: State<String?>
        ): List<SelbstcheckPruefung> = buildList {
            add(
                SelbstcheckPruefung(
                    "sock",
                    { feedSocket(model, text) },
                    { withContext(Dispatchers.Main) { model.reconnectChatSocket(text) } },
                )
            )
            add(
                SelbstcheckPruefung(
                    "raum",
                    { feedImRaum(model, text) },
                    { model.selbstcheckFeedRaumBetreten(text) },
                )
            )
            addAll(zuschauerLkPruefungen(text))
            // The duel checks get the opponent value read when the list is built, which may be
            // null.
            addAll(duellPruefungen(status.value))
        }

        internal fun feedSocket(
            model: StreamFeedViewModel,
            text: String
        ): Boolean? {
            return model.selbstcheckFeedSocket(text)
        }

        internal fun feedImRaum(
            model: StreamFeedViewModel,
            text: String
        ): Boolean? {
            return model.selbstcheckFeedImRaum(text)
        }
    }

    suspend operator fun invoke(text: String) {
        // The check list is built for `raum`, not for the incoming text.
        Selbstcheck.lauf(
            text,
            raum,
            false,
            { gegnerGesetzt(gegnerDelegate) },
            { pruefungen(raum, viewModel, gegnerDelegate) },
            701,
            aufraeumen = hinweisZeigen(ctx),
        )
    }
}
