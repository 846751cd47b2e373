/*
 * Binds a fixed date to a selection callback so it can be passed wherever a no-argument action is
 * expected. Invoking it calls onSelect with that date.
 */
package de.quaririx.app.ui.planer

import java.time.LocalDate

class TagWahlAktion : Function0<Any?> {
    // Selects which of the shared lambda bodies this instance runs.
    @JvmField val classId: Int
    @JvmField val onSelect: (LocalDate) -> Unit
    @JvmField val date: LocalDate

    constructor(onSelect: (LocalDate) -> Unit, date: LocalDate, classId: Int) {
        this.classId = classId
        this.onSelect = onSelect
        this.date = date
    }

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                val date = date
                // The callback's Unit result is returned as Any?, which fits the Function0<Any?>
                // contract.
                return onSelect(date)
            }
            else -> return onSelect(date)
        }
    }
}
