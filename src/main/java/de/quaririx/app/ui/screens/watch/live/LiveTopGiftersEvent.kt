package de.quaririx.app.ui.screens.watch.live

import de.quaririx.app.data.remote.LivePerson

/** Top-Spender eines Live-Raums. */
data class LiveTopGiftersEvent(
    val roomId: String,
    val top: List<LivePerson>,
)
