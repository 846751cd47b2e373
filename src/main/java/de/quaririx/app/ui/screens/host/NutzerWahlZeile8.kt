/*
 * Shows the candidate at index as one row, with its selection state taken from gewaehlt and a
 * click that forwards this candidate to klick via GegnerZeile.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import de.quaririx.app.data.model.BattleCandidate

internal class NutzerWahlZeile8(
    private val items: List<BattleCandidate>,
    private val gewaehlt: (@ParameterName(name = "c") BattleCandidate) -> Boolean,
    private val klick: (@ParameterName(name = "c") BattleCandidate) -> Unit,
) : @Composable (
    @ParameterName(name = "scope") LazyItemScope,
    @ParameterName(name = "index") Int,
) -> Unit {
    @Composable
    override operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
      val c = this.items.get(index)
      val ausgewaehlt = this.gewaehlt(c)
      // Because klick and c are the remember keys, a changed callback or candidate yields a fresh
      // handler, otherwise the earlier one is reused.
      val onKlick = androidx.compose.runtime.remember(this.klick, c) { val k = this.klick; { k(c) } }
      GegnerZeile(c, ausgewaehlt, onKlick)
    }
}
