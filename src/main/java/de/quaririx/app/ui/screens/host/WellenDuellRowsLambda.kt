/*
 * Holds the arguments for either the duel rows overlay or the platform sticker WebView overlay and
 * replays them when invoked with a Composer. Each constructor fixes classId, which invoke uses to
 * cast target back to the list or function that constructor stored.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.Composer
import de.quaririx.app.ui.gifts.platformStickerWebViewOverlay

class WellenDuellRowsLambda : Function2<Composer, Int, Any?> {
    @JvmField val classId: Int
    @JvmField val target: Any
    @JvmField val flag: Boolean
    @JvmField val index: Int

    constructor(
        index: Int,
        flag: Boolean,
        function1: Function1<*, *>
    ) {
        classId = 1
        this.flag = flag
        target = function1
        this.index = index
    }

    constructor(
        list: List<*>,
        flag: Boolean,
        reconnectNonce: Int
    ) {
        classId = 0
        target = list
        this.flag = flag
        // In the list variant, the index field carries the reconnect nonce rather than a position.
        index = reconnectNonce
    }

    override fun invoke(composer: Composer, intValue: Int): Any? {
        return when (classId) {
            0 -> wellenDuellOverlayRows(target as List<*>, flag, index, composer, intValue)
            else -> platformStickerWebViewOverlay(flag, target as Function1<*, *>, index, composer, intValue)
        }
    }
}
