package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.MutableState

/** Merkt sich das geöffnete Video in [videoOffen]. */
private class VideoOffenUpdater(private val videoOffen: MutableState<String>) : (String) -> Unit {
    /**
     * Overwrites any earlier value; only one open video is remembered.
     */
    override fun invoke(it: String) {
        videoOffen.value = it
    }
}
