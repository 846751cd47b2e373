/*
 * Dispatches one-argument callbacks by art. Values 0 and 1 both set the mode state and persist the
 * mode through merkeModus, and any other value hands a progress integer to
 * TeilenWarteschlange.aufFortschritt.
 */
package de.quaririx.app.ui.erstellen

import android.content.Context

import androidx.compose.runtime.MutableState

/** [art] waehlt, welcher Rumpf beim Aufruf laeuft. */
class ErstellenFlowLambda3(
    val art: Int,
    val erstes: Any?,
    val zweites: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (art) {
        // erstes and zweites are the Context and mode state for art 0 and 1, but the queue and job
        // otherwise, so a mismatched art fails the casts.
        0 -> modusUebernehmen(erstes as Context, zweites as MutableState<*>, p1 as TeilenModus)
        1 -> ErstellenFlowBody.modusWaehlen(
            erstes as Context,
            zweites as MutableState<TeilenModus>,
            p1 as TeilenModus,
        )
        else -> TeilenWarteschlange.aufFortschritt(
            erstes as TeilenWarteschlange,
            zweites as TeilenAuftrag,
            p1 as Int,
        )
    }
}

/** Übernimmt den gewählten Modus und merkt ihn. */
@Suppress("UNCHECKED_CAST")
internal fun modusUebernehmen(ctx: Context, modusState: MutableState<*>, m: TeilenModus) {
    (modusState as MutableState<TeilenModus>).value = m
    merkeModus(ctx, m)
}
