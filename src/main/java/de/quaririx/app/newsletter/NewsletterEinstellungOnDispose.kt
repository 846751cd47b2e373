/*
 * Unregisters the stored lifecycle observer from its owner's lifecycle when the enclosing Compose
 * disposable effect is disposed.
 */
package de.quaririx.app.newsletter

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class NewsletterEinstellungOnDispose(
    val lebenszyklus: LifecycleOwner,
    val beobachter: LifecycleEventObserver,
) : DisposableEffectResult {

    override fun dispose() {
        lebenszyklus.lifecycle.removeObserver(beobachter)
    }
}
