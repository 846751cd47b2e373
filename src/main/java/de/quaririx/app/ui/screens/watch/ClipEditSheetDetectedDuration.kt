package de.quaririx.app.ui.screens.watch

import kotlinx.coroutines.CoroutineScope

/** Liest die Clip-Laenge in Sekunden aus dem Video. */
internal class ClipEditSheetDetectedDuration(
    private val videoUrl: String,
) {
    /**
     * Suspends until readClipDurationSeconds has read the duration of videoUrl.
     */
    suspend operator fun invoke(scope: CoroutineScope): Int = readClipDurationSeconds(videoUrl)
}
