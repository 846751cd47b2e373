package de.quaririx.app.ui.screens.universe

/** Text click callback; the constructor used selects the variant. */
class UniverseScreenLambda35 private constructor(
    private val variant: Int,
    private val text: String,
    private val onAudiencePick: (String) -> Unit,
) : () -> Unit {
    /**
     * Text first picks variant 1. Callback first, below, picks variant 0. Only argument order
     * tells them apart.
     */
    constructor(text: String, onAudiencePick: (String) -> Unit) : this(1, text, onAudiencePick)

    constructor(onAudiencePick: (String) -> Unit, text: String) : this(0, text, onAudiencePick)

    override fun invoke() {
        when (variant) {
            0 -> textClickLambda(text, onAudiencePick)
            else -> audienceTextClickLambda(text, onAudiencePick)
        }
    }
}
