/*
 * Waits 300 milliseconds and then starts shoutout listening by forwarding every argument unchanged
 * to shoutoutSpeechDetectorStartListening.
 */
package de.quaririx.app.ui.screens.host

import android.content.Context
import android.speech.SpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

internal suspend fun shoutoutDelayedStart(
    recognizer: Ref.ObjectRef<SpeechRecognizer?>,
    context: Context,
    lastGifter: String,
    scope: CoroutineScope,
    viewerNames: List<String>,
    onGiftThanks: (String) -> Unit,
    onShoutout: (String) -> Unit
) {
    // If the calling coroutine is cancelled during the wait, delay throws and listening is never
    // started.
    delay(300); shoutoutSpeechDetectorStartListening(recognizer, context, lastGifter, scope, viewerNames, onGiftThanks, onShoutout)
}
