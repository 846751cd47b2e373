package de.quaririx.app.ui.gifts

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

/**
 * Inhalt EINER Kachel des Sticker-Grids. Ein Tap meldet den Sticker nur,
 * solange die Liste aktiv ist.
 */
private class StickerGridItemContent(
  private val items: List<PlatformStickerPreset>,
  private val listeAktiv: Boolean,
  private val onSticker: (PlatformStickerPreset) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {

  @Composable
  override fun invoke(scope: LazyGridItemScope, index: Int) {
    val preset = items[index]
    PlatformStickerPickerTile(preset = preset) {
      // listeAktiv is fixed when this object is built, so a tap sees that value, not a later one.
      if (listeAktiv) onSticker(preset)
    }
  }
}
