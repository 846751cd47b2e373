package de.quaririx.app.ui.screens.host

import android.content.Context
import android.speech.SpeechRecognizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import kotlinx.coroutines.launch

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

/**
 * Startet die Sprach-Erkennung für Shoutouts (Deutsch, freie Sprache); ein laufender Erkenner in
 * [recognizer] wird vorher freigegeben. Sagt der Host „danke“, geht der Dank an [lastGifter];
 * nennt er einen Namen aus [viewerNames], bekommt dieser Zuschauer einen Shoutout. Nach jedem
 * Ergebnis hört die Erkennung nach kurzer Pause weiter zu, nach einem Fehler nach einer Sekunde.
 */
internal fun shoutoutSpeechDetectorStartListening(
    recognizer: Ref.ObjectRef<SpeechRecognizer?>,
    context: Context,
    lastGifter: String?,
    scope: CoroutineScope,
    viewerNames: List<String>,
    onGiftThanks: (String) -> Unit,
    onShoutout: (String) -> Unit,
) {
    if (!SpeechRecognizer.isRecognitionAvailable(context)) return
    recognizer.element?.destroy()
    val erkenner = SpeechRecognizer.createSpeechRecognizer(context)
    recognizer.element = erkenner
    erkenner.setRecognitionListener(object : RecognitionListener {
        override fun onResults(results: Bundle?) {
            val text = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                .orEmpty()
                .joinToString(" ")
                .lowercase()
            val gifter = lastGifter?.takeIf { it.isNotBlank() }
            if (gifter != null && "danke" in text) onGiftThanks(gifter)
            viewerNames.firstOrNull { it.isNotBlank() && it.lowercase() in text }?.let(onShoutout)
            scope.launch {
                shoutoutDelayedStart(recognizer, context, lastGifter.orEmpty(), scope, viewerNames, onGiftThanks, onShoutout)
            }
        }

        override fun onError(error: Int) {
            scope.launch {
                restartListeningAfterError(recognizer, context, lastGifter, scope, viewerNames, onGiftThanks, onShoutout)
            }
        }

        // Die übrigen Rückmeldungen des Erkenners werden für Shoutouts nicht gebraucht.
        override fun onReadyForSpeech(params: Bundle?) = Unit
        override fun onBeginningOfSpeech() = Unit
        override fun onRmsChanged(rmsdB: Float) = Unit
        override fun onBufferReceived(buffer: ByteArray?) = Unit
        override fun onEndOfSpeech() = Unit
        override fun onPartialResults(partialResults: Bundle?) = Unit
        override fun onEvent(eventType: Int, params: Bundle?) = Unit
    })
    erkenner.startListening(
        Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            .putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de-DE"),
    )
}
