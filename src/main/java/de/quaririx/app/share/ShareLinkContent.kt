/*
 * Composable callable object that lays out a full-size column, padded for the system bars and the
 * on-screen keyboard, with its children stacked from the top-left. It places an icon button whose
 * click passes false to onKontakte through hideKontakte, then TeilenInhalt with ziel, true,
 * onClose and vorSenden.
 */
package de.quaririx.app.share

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import de.quaririx.app.ui.share.TeilenInhalt
import de.quaririx.app.ui.share.TeilenZiel

internal class ShareLinkContent(
    val onKontakte: Function1<Boolean, Unit>,
    val ziel: TeilenZiel,
    val onClose: Function0<Unit>,
    val vorSenden: Function0<Boolean>
) {

    @Composable
    operator fun invoke() {
        Column(
            modifier = Modifier.fillMaxSize().systemBarsPadding().imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The remember is keyed on onKontakte, so recompositions reuse one click lambda, and
            // only a new callback instance produces a fresh one.
            val onClick = remember(onKontakte) { { hideKontakte(onKontakte) } }
            IconButton(onClick = onClick, content = ComposableSingletonsShareActivity.closeIconWhite)
            TeilenInhalt(ziel, true, onClose, vorSenden)
        }
    }

    companion object {
        // Closes the contact picker.
        @JvmStatic
        fun hideKontakte(onKontakte: Function1<Boolean, Unit>): Unit {
            onKontakte.invoke(false)
            return Unit
        }
    }
}
