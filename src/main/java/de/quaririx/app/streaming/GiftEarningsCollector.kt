package de.quaririx.app.streaming

import kotlinx.coroutines.flow.FlowCollector

internal class GiftEarningsCollector(internal val session: StreamSession) :
    FlowCollector<MediasoupSignaling.GiftAlertData> {

    override suspend fun emit(value: MediasoupSignaling.GiftAlertData) {
        // 70 % of each gift amount is added to this stream's earned credits.
        val earned = (value.amount * 0.7).toLong()
        // toLong truncates the fraction: an amount of 15 earns 10, an amount of 1 earns 0.
        val creditsEarned = session._streamCreditsEarned
        creditsEarned.value = creditsEarned.value + earned
        // The wallet is reloaded after every gift, once the credits have been added.
        session.loadHostWallet()
    }
}
