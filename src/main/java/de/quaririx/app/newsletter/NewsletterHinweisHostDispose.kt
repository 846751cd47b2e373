/*
 * Sets the newsletter flag on HinweisSperre back to false when the enclosing Compose disposable
 * effect leaves composition.
 */
package de.quaririx.app.newsletter

import androidx.compose.runtime.DisposableEffectResult
import de.quaririx.app.ui.screens.profiltyp.HinweisSperre

class NewsletterHinweisHostDispose : DisposableEffectResult {

    override fun dispose() {
        HinweisSperre.newsletter = false
    }
}
