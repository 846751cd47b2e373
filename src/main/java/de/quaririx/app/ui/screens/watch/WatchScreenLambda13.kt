/*
 * Holds a tile's arguments so it can be rendered again later from a Composer and an Int, sending
 * them either to the watch gift item or to the profile cosmetic entry. Both targets get the same
 * selected, enabled, onClick and changed values, and only the cast of item differs.
 */
package de.quaririx.app.ui.screens.watch

import androidx.compose.runtime.Composer
import de.quaririx.app.data.tiefraum.KosmetikEintrag
import de.quaririx.app.ui.screens.profile.seesterneBlattKosmetik

// Shared recompose lambda class; classId selects which lambda body runs.
class WatchScreenLambda13(
    private val item: Any?,
    private val selected: Boolean,
    private val enabled: Boolean,
    private val onClick: Function0<Unit>,
    private val changed: Int,
    private val classId: Int,
) : Function2<Any?, Any?, Any?> {
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    // A classId of 0 treats item as a GiftItem, and any other value treats it as a
    // KosmetikEintrag. A mismatched item throws at the cast.
    return when (classId) {
      0 -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        watchGiftItemRecompose(item as GiftItem, selected, enabled, onClick, changed, composer, intValue)
      }
      else -> {
        val composer = p1 as Composer
        val intValue = p2 as Int
        seesterneBlattKosmetik(item as KosmetikEintrag, selected, enabled, onClick, changed, composer, intValue)
      }
    }
  }
}
