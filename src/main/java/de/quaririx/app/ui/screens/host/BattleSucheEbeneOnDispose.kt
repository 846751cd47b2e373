/*
 * Compose effect result that, on dispose, calls queueVerlassenBeimEnde on whichever view model the
 * State holds at that moment.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

class BattleSucheEbeneOnDispose(
  private val vm: State<BattleViewModel>,
) : DisposableEffectResult {
  override fun dispose() {
    vm.value.queueVerlassenBeimEnde()
  }
}
