package de.quaririx.app.streaming

/** Lädt das Wallet des Hosts. */
internal suspend fun StreamSession.goLiveLoadHostWallet() {
    // GiftEarningsCollector makes this same call after each gift.
    loadHostWallet()
}
