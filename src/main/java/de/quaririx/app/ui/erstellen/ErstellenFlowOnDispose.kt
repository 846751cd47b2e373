/*
 * When the effect is disposed, turns ErstellenWiedergabeSperre off by calling aus.
 */
package de.quaririx.app.ui.erstellen

import androidx.compose.runtime.DisposableEffectResult

import de.quaririx.app.ui.media.ErstellenWiedergabeSperre

class ErstellenFlowOnDispose : DisposableEffectResult {

    override fun dispose() {
        ErstellenWiedergabeSperre.aus()
    }
}
