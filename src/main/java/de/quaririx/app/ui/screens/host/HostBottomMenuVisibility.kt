/*
 * Builds the host's bottom menu of three equal tiles and wires it to sheet state.
 * HostBottomMenuVisibility supplies the animated-visibility content, and each tile's callback
 * closes the menu and opens one sheet: effects, guests or the admin panel. HostBottomMenu lays out
 * the row, and HostBottomMenuKachel draws a single tile.
 */
package de.quaririx.app.ui.screens.host

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quaririx.app.R

class HostBottomMenuVisibility(private val showHostBottomMenu: MutableState<Boolean>, private val showEffectsSheet: MutableState<Boolean>, private val showGuestsBeamSheet: MutableState<Boolean>, private val showAdminPanel: MutableState<Boolean>) {
  @Composable
  operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope) {
    // Each callback sets showHostBottomMenu to false before opening its sheet, so one tap both
    // hides the menu and shows that sheet. The lambdas are remembered without keys because they
    // only write to the state holders.
    HostBottomMenu(remember { { showHostBottomMenu.value = false; showEffectsSheet.value = true } }, remember { { showHostBottomMenu.value = false; showGuestsBeamSheet.value = true } }, remember { { showHostBottomMenu.value = false; showAdminPanel.value = true } })
  }
}

/**
 * Untermenü des Hosts am unteren Rand: drei Kacheln für Effekte, Gäste und Verwaltung
 * (Admin-Panel); jede ruft ihre Aktion auf.
 */
@Composable
internal fun HostBottomMenu(onEffects: () -> Unit, onGuests: () -> Unit, onAdmin: () -> Unit) {
  // Modifier order matters here. The outer padding and the navigation-bar inset come before clip
  // and background, so the dark rounded card sits inset from the screen edges. The final 8.dp
  // padding then spaces the tiles inside the card.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .navigationBarsPadding()
      .padding(horizontal = 12.dp, vertical = 10.dp)
      .clip(RoundedCornerShape(20.dp))
      .background(Color(0xF0101018))
      .padding(8.dp),
    horizontalArrangement = Arrangement.spacedBy(8.dp),
  ) {
    // weight(1f) on each of the three tiles splits the row width left after the 8.dp gaps evenly
    // among them.
    HostBottomMenuKachel("✨", stringResource(R.string.hostscr_menu_fx_sub), onEffects, Modifier.weight(1f))
    HostBottomMenuKachel("👥", stringResource(R.string.hostscr_menu_guests_sub), onGuests, Modifier.weight(1f))
    HostBottomMenuKachel("🛡️", stringResource(R.string.hostscr_menu_admin_sub), onAdmin, Modifier.weight(1f))
  }
}

/** Eine Kachel des Host-Untermenüs: Symbol über der Beschriftung, die ganze Kachel tippbar. */
@Composable
private fun HostBottomMenuKachel(emoji: String, label: String, onClick: () -> Unit, modifier: Modifier) {
  // clickable comes after clip, so the touch area and ripple follow the 14.dp rounded shape. It
  // also comes before the vertical padding, so the padded space stays tappable.
  Column(
    modifier = modifier
      .clip(RoundedCornerShape(14.dp))
      .background(Color.White.copy(alpha = 0.07f))
      .clickable(onClick = onClick)
      .padding(vertical = 12.dp),
    horizontalAlignment = Alignment.CenterHorizontally,
    verticalArrangement = Arrangement.spacedBy(4.dp),
  ) {
    Text(emoji, fontSize = 22.sp)
    Text(label, color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
  }
}
