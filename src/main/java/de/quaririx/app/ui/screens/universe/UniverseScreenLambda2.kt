package de.quaririx.app.ui.screens.universe

import de.quaririx.app.data.model.Community

/** Community click callback; the constructor used selects the variant. */
class UniverseScreenLambda2 private constructor(
    private val variant: Int,
    private val community: Community,
    private val onSelect: (Community) -> Unit,
) : () -> Unit {
    /**
     * Community first gives variant 1 (communitySelectLambda). Callback first, below, gives
     * variant 0 (communityClickLambda).
     */
    constructor(community: Community, onSelect: (Community) -> Unit) : this(1, community, onSelect)

    constructor(onSelect: (Community) -> Unit, community: Community) : this(0, community, onSelect)

    override fun invoke() {
        when (variant) {
            0 -> communityClickLambda(community, onSelect)
            else -> communitySelectLambda(community, onSelect)
        }
    }
}
