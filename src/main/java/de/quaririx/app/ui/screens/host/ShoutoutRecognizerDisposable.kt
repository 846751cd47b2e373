/*
 * Disposal result that releases the speech recognizer held in a shared reference when its effect
 * leaves composition.
 */
package de.quaririx.app.ui.screens.host

import android.speech.SpeechRecognizer
import androidx.compose.runtime.DisposableEffectResult
import kotlin.jvm.internal.Ref

class ShoutoutRecognizerDisposable(private val recognizer: Ref.ObjectRef<SpeechRecognizer?>) : DisposableEffectResult {
    /**
     * The ref is cleared after destroy, so any code sharing it sees null instead of a destroyed
     * recognizer; an empty ref makes this a no-op.
     */
    override fun dispose() { recognizer.element?.destroy(); recognizer.element = null }
}
