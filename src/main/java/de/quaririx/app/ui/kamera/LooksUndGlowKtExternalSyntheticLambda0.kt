package de.quaririx.app.ui.kamera

import de.quaririx.app.editor.KatalogKategorie
import de.quaririx.app.editor.KatalogLook

/**
 * One class serves three call sites. classId picks the target, and any id other than 0 or 1 takes
 * the Pair branch.
 */
class LooksUndGlowKtExternalSyntheticLambda0(@JvmField val classId: Int) : (Any?, Any?) -> Any? {
    
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // p1 is cast before the dispatch, so a non-Int p1 fails for every id.
        val p1Boxed = p1 as Int?
        return when (this.classId) {
            0 -> LooksUndGlowKt.`$r8$lambda$_d3z0YzUUNtb0DlF_zpzZknm75A`(p1Boxed, p2 as KatalogKategorie?)
            1 -> `LooksUndGlowKt$LooksRing$1$2`.`$r8$lambda$DbQl5rpi9BvvOkZMRyGkE1ktReU`(p1Boxed, p2 as KatalogLook?)
            else -> LooksUndGlowKt.`$r8$lambda$5bkWQe8trfYhRRRSZZ3s_Hsg5Ks`(p1Boxed, p2 as Pair<*, *>?)
        }
    }
}
