package de.quaririx.app.ui.screens.watch

import de.quaririx.app.streaming.StreamSession

import kotlinx.coroutines.flow.first

/**
 * AwaitSozialBeitritt — wartet, bis der Social-Beitritt wieder abgeschlossen ist.
 */
internal suspend fun awaitSozialBeitritt(streamSession: StreamSession) =
    streamSession.sozialBeitrittLaeuftFlow
        .first { invertBoolean(it) } // Beitritt ist beendet, sobald das Flag auf falsch steht
