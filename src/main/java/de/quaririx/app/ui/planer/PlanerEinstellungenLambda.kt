package de.quaririx.app.ui.planer

import kotlin.jvm.functions.Function1

class PlanerEinstellungenLambda(
    val classId: Int,
    val model: PlanerEinstellungenViewModel,
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        // Throws if p0 is null or not a Boolean.
        val enabled = p0 as Boolean
        // Any classId other than 0, 1 or 2 runs action3.
        return when (classId) {
            0 -> PlanerEinstellungenChipActions.action0(model, enabled)
            1 -> PlanerEinstellungenChipActions.action1(model, enabled)
            2 -> PlanerEinstellungenChipActions.action2(model, enabled)
            else -> PlanerEinstellungenChipActions.action3(model, enabled)
        }
    }
}

/** Schalter der Planer-Einstellungen: Umfang je Bereich und Ueberschreiben. */
internal object PlanerEinstellungenChipActions {
    /** Entwuerfe einbeziehen. */
    fun action0(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.umfang("entwuerfe", enabled)

    /** Geplante Beitraege einbeziehen. */
    fun action1(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.umfang("geplant", enabled)

    /** Veroeffentlichte Beitraege einbeziehen. */
    fun action2(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.umfang("veroeffentlicht", enabled)

    /** Vorhandene Werte ueberschreiben. */
    fun action3(model: PlanerEinstellungenViewModel, enabled: Boolean) = model.ueberschreiben(enabled)
}
