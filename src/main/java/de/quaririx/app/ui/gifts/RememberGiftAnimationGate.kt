package de.quaririx.app.ui.gifts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * Das [GiftAnimationGate] eines Live-Screens (Host und Zuschauer), je [key] eines: sein großes
 * Geschenk wird [activeGiftOverlay] und als Sticker ([platformStickerEventForGift]) [activePlatformSticker],
 * den die StreamFxEbene zeigt; ist der Sticker fertig (wieder null), gibt das Gate den Platz für das
 * nächste frei. Gesammelte kleine Geschenke gehen an [onComboGift].
 */
@Composable
fun rememberGiftAnimationGate(
    key: Any?,
    activeGiftOverlay: MutableState<GiftOverlayEvent?>,
    activePlatformSticker: MutableState<PlatformStickerEvent?>,
    onComboGift: (GiftComboEvent) -> Unit = {},
): GiftAnimationGate {
    val scope = rememberCoroutineScope()
    val gate = remember(key) {
        GiftAnimationGate(
            scope,
            onMajorGift = { ev ->
                activeGiftOverlay.value = ev
                activePlatformSticker.value = platformStickerEventForGift(ev.id, ev.gift)
            },
            onComboGift = onComboGift,
        )
    }
    LaunchedEffect(gate, activePlatformSticker.value) {
        if (activePlatformSticker.value != null) return@LaunchedEffect
        val fertig = activeGiftOverlay.value ?: return@LaunchedEffect
        activeGiftOverlay.value = null
        gate.onMajorDone(fertig.id)
    }
    return gate
}
