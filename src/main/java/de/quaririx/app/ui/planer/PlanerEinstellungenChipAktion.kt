/*
 * Routes a chip's Boolean toggle to one of four switches on PlanerEinstellungenViewModel, picked
 * by the fixed classId given at construction. PlanerEinstellungenChipAktion implements Function1,
 * so one instance can be handed over wherever a one-argument callback is expected. It casts the
 * argument and dispatches to PlanerEinstellungenChipActions, which either passes a scope key
 * string to umfang or calls ueberschreiben.
 */
package de.quaririx.app.ui.planer

import kotlin.jvm.functions.Function1

class PlanerEinstellungenChipAktion(
    val classId: Int,
    val model: PlanerEinstellungenViewModel,
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // A null or non-Boolean argument makes this cast throw before any model call runs.
        val enabled = p0 as Boolean
        // Any classId other than 0, 1 or 2 runs werteUeberschreiben.
        return when (classId) {
            0 -> PlanerEinstellungenChipActions.entwuerfeEinbeziehen(model, enabled)
            1 -> PlanerEinstellungenChipActions.geplanteEinbeziehen(model, enabled)
            2 -> PlanerEinstellungenChipActions.veroeffentlichteEinbeziehen(model, enabled)
            else -> PlanerEinstellungenChipActions.werteUeberschreiben(model, enabled)
        }
    }
}

/** Schalter der Planer-Einstellungen: Umfang je Bereich und Ueberschreiben. */
internal object PlanerEinstellungenChipActions {
    /** Entwuerfe einbeziehen. */
    fun entwuerfeEinbeziehen(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.umfang("entwuerfe", enabled)

    /** Geplante Beitraege einbeziehen. */
    fun geplanteEinbeziehen(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.umfang("geplant", enabled)

    /** Veroeffentlichte Beitraege einbeziehen. */
    fun veroeffentlichteEinbeziehen(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.umfang("veroeffentlicht", enabled)

    /** Vorhandene Werte ueberschreiben. */
    fun werteUeberschreiben(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.ueberschreiben(enabled)
}
