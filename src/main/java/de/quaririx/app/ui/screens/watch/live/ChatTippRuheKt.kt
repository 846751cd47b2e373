@file:JvmName("ChatTippRuheKt")

package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.delay

/**
 * Welche Nachrichten der Chat zeigt. `eingefroren` ist die Momentaufnahme bei Beginn der Ruhe.
 */
@Composable
fun <T> angehalteneChatListe(aktuell: List<T>, ruhe: ChatTippRuhe): List<T> {
    // remember über `ruht`: beim Eintritt in die Ruhe wird genau einmal eingefroren, an ihrem
    // Ende wieder freigegeben.
    val eingefroren = remember(ruhe.ruht) {
        // When the rest ends, the key changes and this yields null, so the display follows aktuell
        // again.
        if (ruhe.ruht) aktuell else null
    }
    // Das Einfrieren besorgt die testbare Logik; hier bleibt nur die Beobachtung der Ruhe.
    return ChatTippRuheLogik.anzeige(aktuell, eingefroren)
}

/**
 * Meldet Berührungen an die Ruhe. Beobachtet die Geste mit `PointerEventPass.Initial` und ohne zu
 * konsumieren. Erst wenn kein Zeiger mehr gedrückt ist, gibt sie frei.
 */
fun Modifier.chatTippRuhe(ruhe: ChatTippRuhe): Modifier = pointerInput(ruhe, "chat-tipp-ruhe-689") {
    awaitEachGesture {
        // Initial pass and requireUnconsumed = false mean touches are seen even when the list
        // consumes them for scrolling.
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        ruhe.runter()
        try {
            var e = awaitPointerEvent(PointerEventPass.Initial)
            // Waits until every pointer is up, so a second finger keeps the rest going.
            while (e.changes.any { it.pressed }) {
                e = awaitPointerEvent(PointerEventPass.Initial)
            }
        } finally { ruhe.hoch() }
    }
}

/**
 * Merkt sich eine [ChatTippRuhe] und beendet den Nachlauf [ChatTippRuhe.NACHLAUF_MS] nach
 * jedem Loslassen.
 */
@Composable
fun rememberChatTippRuhe(): ChatTippRuhe {
    val ruhe = remember { ChatTippRuhe() }
    LaunchedEffect(ruhe.losgelassen) {
        // 0 ohne Loslassen; bei jedem Loslassen neu gestartet
        if (ruhe.losgelassen == 0L) return@LaunchedEffect
        delay(ChatTippRuhe.NACHLAUF_MS)
        ruhe.nachlauf = false
    }
    return ruhe
}
