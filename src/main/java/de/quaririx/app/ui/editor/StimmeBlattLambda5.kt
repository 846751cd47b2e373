package de.quaririx.app.ui.editor

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

import de.quaririx.app.editor.KatalogSchrift
import de.quaririx.app.editor.KatalogSticker
import de.quaririx.app.editor.StickerPaket

// Shared single-argument lambda class: classId selects which captured lambda body runs.
class StimmeBlattLambda5(val classId: Int) : Function1<Any?, Any?> {
    /**
     * o is cast per branch, so an argument of the wrong type throws ClassCastException; classIds
     * outside 0..11 all run the last branch.
     */
    override fun invoke(o: Any?): Any? {
        return when (classId) {
            0 -> `$r8$lambda$jVS7mM52eQ6oDbXfIIWiOwRt_zI`(o as String)
            1 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$9QFVN69Sy9kO4j67YJsRqh96uzA`(o as Int)
            2 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$HbqSky57U3bPf12aDZ_HtEEIAeo`(o as Int)
            // Branch 3 alone among 1..7 takes a Float; the rest take an Int, so the argument type
            // must follow classId.
            3 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$HgpxsGIcHcFAqNkFMVt2Kup8Pe4`(o as Float)
            4 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$4SsW6Xbiyf5YGER4yp5JtEeaRU8`(o as Int)
            5 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$gqJiRv9ctmex0G9JE2vdYtu1P2c`(o as Int)
            6 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$YpMxkAXZaoaHfwUYz7ZZsttqxj8`(o as Int)
            7 -> `EditorScreenKt$EditorScreen$10`.`$r8$lambda$FpJv_t4z0mZZJjNJzLYaaocKmng`(o as Int)
            8 -> `StickerBlattKt$StickerBlatt$1`.`$r8$lambda$9ts7l257dfk89BAcCUK66KlDYpk`(o as KatalogSticker)
            9 -> `StickerBlattKt$StickerBlatt$1`.`$r8$lambda$weg_owVWc5LN7CKIbkVqB68Ca8c`(o as StickerPaket)
            10 -> `StimmeBlattKt$StimmeBlatt$6`.`$r8$lambda$_tDaZtjaDvaBd5yRv6eEapxlrQc`(o as SemanticsPropertyReceiver)
            11 -> `$r8$lambda$_fPoaKjXFUTJGc6Rtn5ooCeM4FI`(o as Pair<*, *>)
            else -> `$r8$lambda$qExIsypF7i0BhKGZZM7jT90Nmig`(o as KatalogSchrift)
        }
    }
}
