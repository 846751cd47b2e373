package de.quaririx.app.ui.planer

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

/**
 * Column content callback over the captured ColumnScope and planner state. classId 0 runs
 * planerColumnBlock and any other value runs planerColumnAlt.
 */
class PlanerKalenderKtExternalSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    @JvmField val scope: ColumnScope
    @JvmField val state: PlanerUiState
    @JvmField val ziehen: ZiehZustand
    @JvmField val aktionen: BeitragAktionen
    @JvmField val onSelect: Function1<*, *>
    @JvmField val onAbgelegt: Function2<*, *, *>
    @JvmField val changed: Int

    /**
     * changed is captured once here, so the block always sees the flags from when this instance
     * was built, not from each later call.
     */
    constructor(scope: ColumnScope, state: PlanerUiState, ziehen: ZiehZustand, aktionen: BeitragAktionen, onSelect: Function1<*, *>, onAbgelegt: Function2<*, *, *>, changed: Int, classId: Int) {
        this.classId = classId
        this.scope = scope
        this.state = state
        this.ziehen = ziehen
        this.aktionen = aktionen
        this.onSelect = onSelect
        this.onAbgelegt = onAbgelegt
        this.changed = changed
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return PlanerKalenderKt.planerColumnBlock(scope, state, ziehen, aktionen, onSelect, onAbgelegt, changed, composer, intValue)
            }
            else -> {
                val composer = p1 as Composer
                val intValue = p2 as Int
                return PlanerKalenderKt.planerColumnAlt(scope, state, ziehen, aktionen, onSelect, onAbgelegt, changed, composer, intValue)
            }
        }
    }
}
