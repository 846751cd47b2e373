package de.quaririx.app.ui.planer

import androidx.compose.runtime.Composer

import de.quaririx.app.data.planer.Beitrag

/**
 * Card content callback. classId 0 runs ablageKarteBlock and every other value runs
 * ablageKarteAlt, both with the same captured card, drag state and actions.
 */
class PlanerKalenderKtExternalSyntheticLambda3 : Function2<Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    @JvmField val beitrag: Beitrag
    @JvmField val ziehen: ZiehZustand
    @JvmField val aktionen: BeitragAktionen
    @JvmField val onAbgelegt: Function2<*, *, *>
    @JvmField val changed: Int

    constructor(beitrag: Beitrag, ziehen: ZiehZustand, aktionen: BeitragAktionen, onAbgelegt: Function2<*, *, *>, changed: Int, classId: Int) {
        this.classId = classId
        this.beitrag = beitrag
        this.ziehen = ziehen
        this.aktionen = aktionen
        this.onAbgelegt = onAbgelegt
        this.changed = changed
    }

    /**
     * p1 must be the Composer and p2 an Int, and anything else, null included, throws at the cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return PlanerKalenderKt.ablageKarteBlock(beitrag, ziehen, aktionen, onAbgelegt, changed, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return PlanerKalenderKt.ablageKarteAlt(beitrag, ziehen, aktionen, onAbgelegt, changed, composer, intValue)
            }
        }
    }
}
