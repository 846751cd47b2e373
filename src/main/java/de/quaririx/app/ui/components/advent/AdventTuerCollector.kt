package de.quaririx.app.ui.components.advent

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import de.quaririx.app.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Übernimmt geöffnete Türen ohne Raum oder aus dem Raum [r]: hebt den Zähler
 * auf den höchsten bekannten Stand und zeigt einen Hinweis, solange gerade
 * nicht selbst gesendet wird.
 */
class AdventTuerCollector(
    private val r: String,
    private val ctx: Context,
    private val zahl: MutableIntState,
    private val sendet: MutableState<Boolean>,
    private val hinweis: MutableState<String?>,
    private val hinweisGen: MutableIntState
) : FlowCollector<AdventTuer> {
    override suspend fun emit(tuer: AdventTuer) {
        // A blank room is accepted for every r.
        if (tuer.raum.isBlank() || tuer.raum == r) {
            val zaehler = tuer.zaehler
            // maxOf keeps the counter from going down: with 7 shown, a late or repeated door
            // carrying 5 leaves it at 7.
            zahl.intValue = maxOf(zahl.intValue, zaehler)
            if (!sendet.value) {
                // Mit Namen, wenn bekannt, sonst anonym
                zeige(hinweis, hinweisGen, tuer.von?.let { ctx.getString(R.string.advent_raum_tuer, it, tuer.tag) } ?: ctx.getString(R.string.advent_raum_tuer_anonym, tuer.tag))
            }
        }
    }
}
