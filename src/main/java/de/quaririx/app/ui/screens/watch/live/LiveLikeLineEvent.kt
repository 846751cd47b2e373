package de.quaririx.app.ui.screens.watch.live

/** Like-Ereignis eines Nutzers in einem Live-Raum. */
data class LiveLikeLineEvent(
    val roomId: String,
    val username: String,
    val displayName: String,
    val ts: Long,
)
