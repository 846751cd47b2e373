/*
 * Builds category chips for a lazy list. The extension function renders the "all" chip, which is
 * active while the nullable state is null and clears it on click. The class renders the i-th
 * category against a non-null state, selected on an exact string match.
 */
package de.quaririx.app.ui.kamera.fototausch

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import de.quaririx.app.R

@Composable
private fun LazyItemScope.KatChipItem(kat: MutableState<String?>) {
    val alle = stringResource(R.string.kam_effekte_alle)
    val aktiv = kat.value == null
    // remember keeps one click lambda across recompositions instead of creating a new one each
    // time.
    val klick = remember {
        { kat.value = null }
    }
    KatChip(alle, aktiv, klick)
}

// Zeilen-Inhalt der Kategorie-Liste: ein Chip je Kategorie, der die gewaehlte Kategorie setzt.
private class KatChipItem(private val items: List<String>, private val kat: MutableState<String>) {
  @Composable
  operator fun invoke(scope: LazyItemScope, i: Int) {
    // i must be a valid index into items.
    val k = items[i]
    KatChip(k, kat.value == k) { kat.value = k }
  }
}
