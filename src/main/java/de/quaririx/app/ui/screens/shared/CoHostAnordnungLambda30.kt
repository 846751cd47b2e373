package de.quaririx.app.ui.screens.shared

import de.quaririx.app.ui.components.herzleiste.HerzleisteZustand
import de.quaririx.app.ui.components.herzleiste.updateHerzleiste

// Shared no-argument lambda; each constructor fixes the id of the target.
class CoHostAnordnungLambda30 private constructor(
    private val id: Int,
    private val verify: Boolean,
    private val winding: Any?,
    private val changed: Boolean,
) : () -> Any? {

    /**
     * Id 1 stores the HerzleisteZustand in winding.
     */
    constructor(zustand: HerzleisteZustand, verify: Boolean, changed: Boolean) : this(1, verify, zustand, changed)

    /**
     * Id 0 stores the callback in winding. changed here is a plain Boolean passed to the target.
     */
    constructor(verify: Boolean, function: (Boolean) -> Unit, changed: Boolean) : this(0, verify, function, changed)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (id) {
        // The cast on winding matches the constructor that set id.
        0 -> toggleCoHostOption(verify, winding as (Boolean) -> Unit, changed)
        else -> updateHerzleiste(winding as HerzleisteZustand, verify, changed)
    }
}
