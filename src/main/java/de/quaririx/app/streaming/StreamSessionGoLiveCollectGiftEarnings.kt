package de.quaririx.app.streaming

/** Sammelt die Einnahmen aus Geschenken während des Streams. */
internal suspend fun StreamSession.goLiveCollectGiftEarnings() {
    // Exceptions from collectGiftEarnings propagate, because none is caught here.
    collectGiftEarnings()
}
