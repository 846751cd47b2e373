/*
 * Holds the fixed Compose content used by the live sheets as lambda values stored on one object,
 * so each piece exists once and the same instance is passed on every recomposition instead of a
 * new lambda per call. None of these values takes data from its caller; each builds its content
 * from string resources, icons, text styles and WBFein colors alone. The receiver type shows where
 * a value fits: RowScope values go into row-based content such as button labels, LazyItemScope
 * values into lazy list items, and the plain ones into any composable slot.
 */
package de.quaririx.app.ui.screens.watch.live

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material.icons.outlined.Shield
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.quaririx.app.R
import de.quaririx.app.ui.theme.WBFein

// Compose-Lambdas für LiveErlebnisBlaetter.kt.
internal object ComposableSingletonsLiveErlebnisBlaetterKt {

  /**
   * Emits nothing, so it can fill a slot that must receive content while the sheet should show
   * none there.
   */
  internal val leererInhalt: @Composable () -> Unit = {
  }

  /**
   * With a null content description, accessibility services skip this icon.
   */
  internal val schildIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.Shield, contentDescription = null, modifier = Modifier.size(13.dp), tint = WBFein.accentText)
  }

  internal val aktiveStufenTitel: @Composable LazyItemScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_active_tiers), style = BlattTextM)
  }

  internal val stufeKaufenTitel: @Composable LazyItemScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_buy_tier), style = BlattTextM)
  }

  internal val kaufenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_buy), style = BlattTextM, color = WBFein.accentText)
  }

  /**
   * This has the same content as the other cancel labels but is a separate value; editing
   * common_cancel changes every one of them.
   */
  internal val abbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }

  /**
   * The white tint is fixed rather than taken from WBFein, and the icon has no content
   * description.
   */
  internal val herzIcon: @Composable () -> Unit = {
    Icon(imageVector = Icons.Outlined.FavoriteBorder, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.White)
  }

  /**
   * The heading, a gap from Abstand(4) and then the perks in fixed order (badge, emotes, points),
   * each prefixed with a middle dot. The strings are read inside the lambda because stringResource
   * can only be called during composition.
   */
  internal val vorteileListe: @Composable LazyItemScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_perks), style = BlattTextM)
    Abstand(4)
    listOf(
      stringResource(R.string.live_blaetter_perk_badge),
      stringResource(R.string.live_blaetter_perk_emotes),
      stringResource(R.string.live_blaetter_perk_points),
    ).forEach { perk ->
      Text(text = "· $perk", style = BlattText, color = WBFein.text2)
    }
  }

  internal val fanclubVerlassenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_leave_fanclub), style = BlattKlein)
  }

  internal val verlassenAbbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }

  internal val zustimmenUndBeitretenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_agree_and_join), style = BlattTextM, color = WBFein.accentText)
  }

  internal val beitretenAbbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }

  internal val communityRegelnTitel: @Composable () -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_community_rules), style = BlattTitel)
  }

  /**
   * The report label is colored with WBFein.live, not the accent color used by the other confirm
   * labels.
   */
  internal val meldenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.live_blaetter_report), style = BlattTextM, color = WBFein.live)
  }

  internal val meldenAbbrechenText: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(R.string.common_cancel), style = BlattText, color = WBFein.text2)
  }
}
