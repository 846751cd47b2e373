package de.quaririx.app.ui.screens.shared

// Shared no-argument lambda; thinit selects the target.
class CoHostAnordnungLambda7(
    private val total: (CoHostGast) -> Unit,
    private val bus: CoHostGast,
    private val thinit: Int,
) : () -> Any? {

    /**
     * Only 0 selects the guest. Every other value releases it.
     */
    override fun invoke(): Any? = when (thinit) {
        0 -> selectCoHostGast(total, bus)
        else -> releaseCoHostGast(total, bus)
    }
}
