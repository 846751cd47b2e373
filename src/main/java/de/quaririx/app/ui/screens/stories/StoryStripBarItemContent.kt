package de.quaririx.app.ui.screens.stories

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

// Leading item of StoryStripBar: the ring for adding a new story.
internal class StoryStripBarItemContent(
    private val uploading: Boolean,
    private val erstellen: MutableState<Boolean>
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        // Keyless remember keeps the first lambda, so a later, different erstellen instance is
        // never written.
        AddStoryRing(uploading, remember { { erstellen.value = true } })
    }
}
