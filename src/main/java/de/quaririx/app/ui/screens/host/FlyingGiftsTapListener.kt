package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FlyingGiftsTapListener(private val flyingGifts: SnapshotStateList<FlyingGift>, private val scope: CoroutineScope) {
  // A double tap sends a random gift emoji flying
  suspend operator fun invoke(pointerScope: PointerInputScope) {
    // Only double taps react. Each picks one of four emojis and hands it, with the shared list and
    // scope, to triggerGiftAnimation.
    pointerScope.detectTapGestures(onDoubleTap = { triggerGiftAnimation(flyingGifts, scope, listOf("❤️", "🔥", "✨", "💙").random()) })
  }
}

/**
 * Lässt [emoji] als fliegendes Geschenk aufsteigen, seitlich zufällig versetzt; nach 2200 ms
 * (Ende von Aufstieg, Schrumpfen und Ausblenden) wird es wieder aus der Liste genommen.
 */
internal fun triggerGiftAnimation(flyingGifts: SnapshotStateList<FlyingGift>, scope: CoroutineScope, emoji: String) {
  val gift = FlyingGift(System.nanoTime(), emoji, (-120..120).random().toFloat())
  flyingGifts.add(gift)
  scope.launch {
    kotlinx.coroutines.delay(2200)
    flyingGifts.remove(gift)
  }
}
