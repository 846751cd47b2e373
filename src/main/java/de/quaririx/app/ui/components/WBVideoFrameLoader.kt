package de.quaririx.app.ui.components

import android.graphics.Bitmap
import kotlinx.coroutines.CoroutineScope

/**
 * Extracts a single frame from the video at [cleanUrl].
 */
suspend fun CoroutineScope.loadVideoFrame(cleanUrl: String): Bitmap? {
    // Suppression only silences the inspection; the call runs on the caller's dispatcher.
    @Suppress("BlockingMethodInNonBlockingContext")
    return extractVideoFrame(cleanUrl)
}
