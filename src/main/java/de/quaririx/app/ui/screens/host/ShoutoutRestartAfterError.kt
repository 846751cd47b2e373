package de.quaririx.app.ui.screens.host

import android.content.Context
import android.speech.SpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Wartet kurz und startet dann erneut die Speech-Erkennung.
 * Dient als Fallback nach Erkennungsfehlern.
 */
internal suspend fun restartListeningAfterError(
    recognizer: Ref.ObjectRef<SpeechRecognizer?>,
    context: Context,
    lastGifter: String?,
    scope: CoroutineScope,
    viewerNames: List<String>,
    onGiftThanks: (String) -> Unit,
    onShoutout: (String) -> Unit,
) {
    // Pauses 1000 ms before restarting, so repeated errors on this path retry at most about once
    // per second.
    delay(1_000L)
    // Starte die Speech-Erkennung mit den übergebenen Parametern erneut
    shoutoutSpeechDetectorStartListening(
        recognizer = recognizer,
        context = context,
        lastGifter = lastGifter,
        scope = scope,
        viewerNames = viewerNames,
        onGiftThanks = onGiftThanks,
        onShoutout = onShoutout,
    )
}
