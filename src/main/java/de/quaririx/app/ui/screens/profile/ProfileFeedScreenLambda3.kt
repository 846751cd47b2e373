package de.quaririx.app.ui.screens.profile

import androidx.compose.runtime.MutableState

/** Aktion auf ViewModel und Zustand des Feeds; [kind] wählt die aufgerufene Funktion. */
class FeedModelStateAction(
    val model: ProfileFeedViewModel,
    val state: MutableState<Any?>,
    val kind: Int,
) : () -> Any? {

    /**
     * Only kind 0 confirms, so any other value cancels the request.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> confirmProfileFeedRequest(model, state)
        else -> cancelProfileFeedRequest(model, state)
    }
}
