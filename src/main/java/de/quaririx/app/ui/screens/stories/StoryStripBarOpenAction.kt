package de.quaririx.app.ui.screens.stories

import androidx.compose.runtime.MutableState

// Extracted from StoryStripBar — remember { { openIndex = index } } per item.
internal class StoryStripBarOpenAction(
    private val index: Int,
    private val openIndex: MutableState<Int?>
) : Function0<Unit> {
    /**
     * The index is captured at creation, so a tap always opens that position.
     */
    override fun invoke() {
        openIndex.value = index
    }
}
