package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.StreamSession

/**
 * SelfHealLiveKit — heilt die LiveKit-Verbindung.
 */
private suspend fun selfHealLiveKit(streamSession: StreamSession) =
    streamSession.selbstheilungLiveKit()
