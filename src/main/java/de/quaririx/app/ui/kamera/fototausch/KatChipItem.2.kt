package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

// Zeilen-Inhalt der Kategorie-Liste: ein Chip je Kategorie, der die gewaehlte Kategorie setzt.
private class KatChipItem(private val items: List<String>, private val kat: MutableState<String>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, i: Int) {
    // Index i must be valid for items. A chip shows as selected when its text equals the current
    // kat value.
    val k = items[i]
    KatChip(k, kat.value == k) { kat.value = k }
  }
}
