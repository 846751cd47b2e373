package de.quaririx.app.ui.screens.chats

import androidx.compose.runtime.remember

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import de.quaririx.app.data.kamera.Sendung

class DMSendungItemContent(
    private val items: List<Sendung>,
    private val erw: DmErweiterungViewModel,
) {
    /**
     * Lazy list item body for one Sendung. It builds remembered handlers (send the original,
     * discard) and passes them to DmSendungsBlase.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val sendung = items[index]
        // The handler is rebuilt when the erw or sendung instance changes. Otherwise the same
        // instance is reused.
        val onOriginal = remember(erw, sendung) { { erw.originalSenden(sendung.id) } }
        // The discard handler uses the same keys, so both always refer to the same sendung.
        val onVerwerfen = remember(erw, sendung) { { erw.verwerfen(sendung.id) } }
        DmSendungsBlase(sendung, onOriginal, onVerwerfen)
    }
}
