/*
 * Holds one immutable snapshot of what the watch screen shows: audience numbers, chat, wallet
 * balances, host totals and per-room session counters.
 */
package de.quaririx.app.ui.screens.watch

import de.quaririx.app.data.model.VideoPlayerConfig
import de.quaririx.app.streaming.ChatMessage

/**
 * A default instance means the config is still loading: videoConfig is null, isLoadingConfig is
 * true, and every count and balance is zero. All fields are val, so any change needs a new
 * instance, such as one made by copy().
 */
data class WatchUiState(
    val viewerCount: Int = 0,
    val likeCount: Int = 0,
    val chatMessages: List<ChatMessage> = emptyList(),
    val credits: Long = 0L,
    val funkenBalance: Long = 0L,

    val isBattleMode: Boolean = false,

    val videoConfig: VideoPlayerConfig? = null,
    val isLoadingConfig: Boolean = true,
    val hostTotalLikes: Int = 0,
    val hostTotalFollowers: Int = 0,
    val hostFunken: Long = 0L,
    val hostCredits: Long = 0L,
    val hostRunen: Long = 0L,
    // Creator-Wallet: coin balance from OrbitLiveZentrale.guthaben.
    val coinBalance: Long = 0L,
    // Session counters of the current room, reset by WatchViewModel.init.
    val reconnectCount: Int = 0,
    val cumSeconds: Long = 0L,
    val coinsSpent: Long = 0L,
    val lastHeartbeatMs: Long = 0L,
)
