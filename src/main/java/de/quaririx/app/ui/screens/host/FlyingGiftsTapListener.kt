package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope

class FlyingGiftsTapListener(private val flyingGifts: SnapshotStateList<FlyingGift>, private val scope: CoroutineScope) {
  // A double tap sends a random gift emoji flying
  suspend operator fun invoke(pointerScope: PointerInputScope) {
    // Only double taps react. Each picks one of four emojis and hands it, with the shared list and
    // scope, to triggerGiftAnimation.
    pointerScope.detectTapGestures(onDoubleTap = { triggerGiftAnimation(flyingGifts, scope, listOf("❤️", "🔥", "✨", "💙").random()) })
  }
}
