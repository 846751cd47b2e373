/*
 * Shows the superfan price block: an expiry line while the membership is active, then the price
 * line, then, for viewers who are neither the owner nor a guest, a button that raises frageSuper
 * instead of purchasing directly.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import de.quaririx.app.R
import de.quaririx.app.data.remote.LiveSuperfanResponse
import de.quaririx.app.ui.theme.WBFein

@Composable
internal fun LiveFanclubSuperfanPreis(
  sf: LiveSuperfanResponse,
  eigen: Boolean,
  vm: LiveErlebnisViewModel,
  kauf: State<Boolean>,
  frageSuper: MutableState<Boolean>,
) {
  if (sf.active) {
    Text(stringResource(R.string.live_blaetter_superfan_until, datumText(sf.expiresAt)),
      style = BlattTextM.copy(color = WBFein.accentText))
  }
  // A missing price becomes 0 and missing days become 30. A null currency label is passed on as
  // empty text, so the line still formats.
  Text(stringResource(R.string.live_blaetter_superfan_price_line,
    sf.price ?: 0, waehrungText(sf.currency, sf.price ?: 0).orEmpty(), sf.days ?: 30), style = BlattKlein)
  // Hidden when eigen is true or the viewer is a guest; the label switches to the extend text once
  // sf.active is true.
  if (!eigen && !vm.isGuest) {
    Abstand(8)
    LiveAkzentKnopf(
      text = stringResource(
        if (sf.active) R.string.live_blaetter_extend else R.string.live_blaetter_become_superfan,
      ),
      onClick = { frageSuper.value = true },
      enabled = !kauf.value,
      modifier = Modifier.fillMaxWidth(),
    )
  }
}
